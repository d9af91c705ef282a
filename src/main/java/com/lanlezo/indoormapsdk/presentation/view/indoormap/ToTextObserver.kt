/*
 * Shows each new to text on screen one second after it changes, through ToTextRunnable.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.os.Handler
import androidx.lifecycle.Observer

class ToTextObserver(val activity: IndoorMapActivity) : Observer<String> {

    override fun onChanged(text: String) {
        val handler = Handler()
        val runnable = ToTextRunnable(this, text)
        // Delay is in milliseconds.
        handler.postDelayed(runnable, 1000)
    }
}
