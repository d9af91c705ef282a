/*
 * Records on the activity that the floor spinner's dropdown has been closed, by setting
 * onFloorSpinnerTouch.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.widget.Spinner
import com.mappedin.sdk.Map
import com.lanlezo.indoormapsdk.presentation.widget.SPWSpinner

class FloorSpinnerListener(
    private val observer: FloorListObserver, private val maps: List<Map>, private val index: Int
) : SPWSpinner.Listener {

    override fun onSpinnerOpened(spin: Spinner) {
        // DO NOTHING
    }

    override fun onSpinnerClosed(spin: Spinner) {
        // Stays true until a department store pick resets it to false.
        observer.activity.onFloorSpinnerTouch = true
    }
}
