/*
 * Hides the floor spinner while the department store spinner's dropdown is open and shows it again
 * when the dropdown closes.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.view.View
import android.widget.Spinner
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.presentation.widget.SPWSpinner

class DepartmentStoreSpinnerListener(
    private val observer: DepartmentStoreObserver, private val stores: List<SPWDepartmentStore>
) : SPWSpinner.Listener {

    override fun onSpinnerOpened(spin: Spinner) {
        // GONE, unlike INVISIBLE, also frees the floor spinner's layout space while the dropdown
        // is shown.
        observer.activity.findViewById<SPWSpinner>(R.id.spinner_floor).visibility = View.GONE
    }

    override fun onSpinnerClosed(spin: Spinner) {
        observer.activity.findViewById<SPWSpinner>(R.id.spinner_floor).visibility = View.VISIBLE
    }
}
