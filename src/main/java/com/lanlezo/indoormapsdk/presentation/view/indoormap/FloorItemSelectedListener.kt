/*
 * Forwards a floor spinner pick to the view model, passing the activity, the map at that position
 * and the activity's current floor-spinner touch flag.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.view.View
import android.widget.AdapterView
import com.mappedin.sdk.Map

class FloorItemSelectedListener(
    private val observer: FloorListObserver, private val maps: List<Map>, private val index: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        with(observer) {
            activity.run {
                // FloorSpinnerListener sets the flag and DepartmentStoreItemSelectedListener
                // clears it, so its value depends on which of them ran last.
                viewModel.setMapForDeviceLocation(this, maps[position], onFloorSpinnerTouch)
            }
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>?) {
        // DO NOTHING
    }
}
