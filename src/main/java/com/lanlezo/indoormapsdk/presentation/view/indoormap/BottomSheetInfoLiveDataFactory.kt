/*
 * Each invoke returns a new MutableLiveData of nullable SPWStore, which stays empty until a value
 * is posted or set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.lanlezo.indoormapsdk.data.model.SPWStore

internal object BottomSheetInfoLiveDataFactory : Function0<MutableLiveData<SPWStore?>> {
  override fun invoke(): MutableLiveData<SPWStore?> {
    return MutableLiveData()
  }
}
