/*
 * Points the camera at the whole map, rotated to the map's heading, at a fixed tilt and a value of
 * 1.0f.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.mappedin.sdk.Focusable
import com.mappedin.sdk.Map

class MapHeadingRunnable(private val observer: MapHeadingObserver, private val map: Map) : Runnable {

    override fun run() {
        with(observer) {
            // Does nothing if mapView is null when this runs.
            activity.mapView?.run {
                // Tilt of 45 degrees, in radians
                frame(map as Focusable, map.heading, 0.7853982f, 1.0f)
            }
        }
    }
}
