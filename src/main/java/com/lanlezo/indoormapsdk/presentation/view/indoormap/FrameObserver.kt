/*
 * Delays each new camera frame by IndoorMapActivity.DELAY_FRAME, then lets FrameRunnable apply it
 * to the map view.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.os.Handler
import androidx.lifecycle.Observer
import com.lanlezo.indoormapsdk.domain.model.SPWMapFrame

class FrameObserver(val activity: IndoorMapActivity) : Observer<SPWMapFrame> {

    override fun onChanged(frame: SPWMapFrame) {
        val handler = Handler()
        val runnable = FrameRunnable(this, frame)
        // Each change schedules its own runnable.
        handler.postDelayed(runnable, IndoorMapActivity.DELAY_FRAME)
    }
}
