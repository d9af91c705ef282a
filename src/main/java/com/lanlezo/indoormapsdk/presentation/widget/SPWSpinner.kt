package com.lanlezo.indoormapsdk.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner

/**
 * An AppCompatSpinner that tells its listener when its dropdown opens and closes.
 */
class SPWSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    interface Listener {
        fun onSpinnerOpened(spin: Spinner)
        fun onSpinnerClosed(spin: Spinner)
    }

    var listener: Listener? = null

    private var openInitiated = false

    override fun performClick(): Boolean {
        // The dropdown takes the window focus while it is open; it is closed once focus comes back.
        openInitiated = true
        listener?.onSpinnerOpened(this)
        return super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (openInitiated && hasWindowFocus) {
            openInitiated = false
            listener?.onSpinnerClosed(this)
        }
    }
}
