/*
 * Passes the polygon, the activity's getHighlightPolygon value and 0.5f to setColor on the map
 * view, if there is one.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.mappedin.sdk.Polygon

class PolygonHighlightRunnable(private val observer: PolygonHighlightObserver, private val polygon: Polygon?) : Runnable {

    override fun run() {
        with(observer) {
            activity.mapView?.run {
                // A null polygon reaches setColor unchanged.
                setColor(polygon, observer.activity.getHighlightPolygon(), 0.5f)
            }
        }
    }
}
