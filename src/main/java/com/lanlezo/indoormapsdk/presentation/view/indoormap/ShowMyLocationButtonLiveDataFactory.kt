/*
 * Each invoke returns a new Boolean MutableLiveData whose value reads as null until set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

internal object ShowMyLocationButtonLiveDataFactory : Function0<MutableLiveData<Boolean>> {
  override fun invoke(): MutableLiveData<Boolean> {
    return MutableLiveData()
  }
}
