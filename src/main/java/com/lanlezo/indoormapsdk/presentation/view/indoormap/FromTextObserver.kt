/*
 * Shows each new from text on screen one second after it changes, through FromTextRunnable.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.os.Handler
import androidx.lifecycle.Observer

class FromTextObserver(val activity: IndoorMapActivity) : Observer<String> {

    override fun onChanged(text: String) {
        val handler = Handler()
        val runnable = FromTextRunnable(this, text)
        // Delay is in milliseconds.
        handler.postDelayed(runnable, 1000)
    }
}
