/*
 * Writes the text into the from field and shows that field's clear icon only when the text is
 * non-empty.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.view.View
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.presentation.widget.SPWImageView
import com.lanlezo.indoormapsdk.presentation.widget.SPWTextView

class FromTextRunnable(private val observer: FromTextObserver, private val text: String) : Runnable {

    override fun run() {
        with(observer) {
            activity.findViewById<SPWTextView>(R.id.textview_from).apply {
                // Qualified with the runnable, because a bare text here would mean the view's own
                // text property.
                this.text = this@FromTextRunnable.text
            }
            activity.findViewById<SPWImageView>(R.id.imageview_from_clear).apply {
                // An empty string hides the clear icon with GONE, so it also takes no layout
                // space.
                this.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
