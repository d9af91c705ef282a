/*
 * Applies the enabled flag to the store navigate button, then sets the store bottom sheet's
 * collapsed peek height to the current height of the store name layout.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.presentation.widget.SPWDirectionButton

class ButtonStateRunnable(private val observer: ButtonStateObserver, private val enabled: Boolean) : Runnable {

    override fun run() {
        with(observer) {
            val buttonNavigate = activity.findViewById<SPWDirectionButton>(R.id.button_store_navigate)
            buttonNavigate.updateDirectionEnabled(enabled)
            activity.findViewById<ConstraintLayout>(R.id.layout_store_name).apply {
                // Posting puts the height read in the layout's message queue, behind pending UI
                // work, so it is taken after the layout has had a chance to be measured.
                post {
                    val bottomSheetBehaviour = BottomSheetBehavior.from(activity.findViewById<NestedScrollView>(R.id.bottom_sheet_store))
                    bottomSheetBehaviour.peekHeight = activity.findViewById<ConstraintLayout>(R.id.layout_store_name).height
                }
            }
        }
    }
}
