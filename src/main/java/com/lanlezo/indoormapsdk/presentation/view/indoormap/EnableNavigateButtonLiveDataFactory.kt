/*
 * Each invoke returns a new Boolean MutableLiveData, and its observers hear nothing until a value
 * is set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

internal object EnableNavigateButtonLiveDataFactory : Function0<MutableLiveData<Boolean>> {
  override fun invoke(): MutableLiveData<Boolean> {
    return MutableLiveData()
  }
}
