/*
 * Handles a pick in the department store spinner. It calls setBottomSheetBehavior(true) on the
 * store sheet, clears the activity's floor-spinner touch flag, and hands the chosen store to the
 * view model.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.view.View
import android.widget.AdapterView
import androidx.core.widget.NestedScrollView
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore

class DepartmentStoreItemSelectedListener(
    private val observer: DepartmentStoreObserver, private val stores: List<SPWDepartmentStore>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(observer) {
            activity.run {
                findViewById<NestedScrollView>(R.id.bottom_sheet_store).setBottomSheetBehavior(true)
                // Reset here, so later floor selections pass false to setMapForDeviceLocation
                // until FloorSpinnerListener sets it true again.
                this.onFloorSpinnerTouch = false
                // The position indexes the same list the adapter was built from, so it maps
                // straight to a store.
                viewModel.setDepartmentStore(stores[position])
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // DO NOTHING
    }
}
