/*
 * Turns each Boolean change into a ButtonStateRunnable that applies it to the activity one second
 * later.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.os.Handler
import androidx.lifecycle.Observer

class ButtonStateObserver(val activity: IndoorMapActivity) : Observer<Boolean> {

    override fun onChanged(enabled: Boolean) {
        val handler = Handler()
        val runnable = ButtonStateRunnable(this, enabled)
        // Each change schedules its own runnable 1000 ms out, and none are cancelled.
        handler.postDelayed(runnable, 1000)
    }
}
