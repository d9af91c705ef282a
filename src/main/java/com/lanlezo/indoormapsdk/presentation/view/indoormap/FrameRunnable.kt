/*
 * Moves the map camera to fit a frame's focusables, using its angle, tilt, over and padding
 * values.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.lanlezo.indoormapsdk.domain.model.SPWMapFrame

class FrameRunnable(private val observer: FrameObserver, private val frame: SPWMapFrame) : Runnable {

    override fun run() {
        with(observer) {
            // Does nothing if mapView is null when this runs.
            activity.mapView?.run {
                frame(frame.focusables, frame.angle, frame.tilt, frame.over, frame.padding)
            }
        }
    }
}
