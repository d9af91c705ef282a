package com.lanlezo.indoormapsdk.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The navigate button. It stays clickable in both states; isDirectionEnabled tells the click
 * handler whether a route can be made, and a disabled button is drawn faded.
 */
class SPWDirectionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    var isDirectionEnabled: Boolean = true
        set(value) {
            field = value
            alpha = if (value) 1f else 0.5f
        }

    fun updateDirectionEnabled(enabled: Boolean) {
        isDirectionEnabled = enabled
    }
}
