/*
 * Schedules a PolygonHighlightRunnable after IndoorMapActivity.DELAY_HIGHLIGHT for each polygon
 * change.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.os.Handler
import androidx.lifecycle.Observer
import com.mappedin.sdk.Polygon

class PolygonHighlightObserver(val activity: IndoorMapActivity) : Observer<Polygon> {

    /**
     * polygon is nullable, and null is passed on to the runnable as it is.
     */
    override fun onChanged(polygon: Polygon?) {
        val handler = Handler()
        val runnable = PolygonHighlightRunnable(this, polygon)
        handler.postDelayed(runnable, IndoorMapActivity.DELAY_HIGHLIGHT)
    }
}
