/*
 * After IndoorMapActivity.DELAY_FRAME, frames the map view on each newly observed map, turned to
 * that map's heading.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.os.Handler
import androidx.lifecycle.Observer
import com.mappedin.sdk.Map

class MapHeadingObserver(val activity: IndoorMapActivity) : Observer<Map> {

    override fun onChanged(map: Map) {
        val handler = Handler()
        val runnable = MapHeadingRunnable(this, map)
        handler.postDelayed(runnable, IndoorMapActivity.DELAY_FRAME)
    }
}
