/*
 * Rebuilds the department store spinner each time the store list changes. It sets a new adapter,
 * preselects the store the SDK already holds, and attaches fresh listeners bound to the same list.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.Observer
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.presentation.widget.SPWSpinner

class DepartmentStoreObserver(val activity: IndoorMapActivity) : Observer<List<SPWDepartmentStore>> {

    override fun onChanged(stores: List<SPWDepartmentStore>) {
        (activity.findViewById<SPWSpinner>(R.id.spinner_department_store)).apply {
            adapter = DepartmentStoreAdapter(context, stores)
            // Matched by slug, not by identity; with no current SDK store the slug is null, and
            // only a store whose slug is also null would match.
            val spwDepartmentStore = stores.find {
                it.slug == IndoorMapSDK.getInstance().spwDepartmentStore?.slug
            }
            if (spwDepartmentStore == null) {
                // With no match, the first entry is selected; false turns off animation.
                setSelection(0, false)
            } else {
                setSelection(stores.indexOf(spwDepartmentStore), false)
            }
            // Both listeners are attached only after setSelection has run.
            listener = DepartmentStoreSpinnerListener(this@DepartmentStoreObserver, stores)
            onItemSelectedListener = DepartmentStoreItemSelectedListener(this@DepartmentStoreObserver, stores)
            // For the application slug "icon-siam" the spinner is disabled, so the preselected
            // store stays fixed.
            if (IndoorMapSDK.getInstance().spwApplicationSlug == "icon-siam") {
                isEnabled = false
            }
        }
    }
}
