/*
 * Each invoke returns a new String MutableLiveData that holds no value until set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

internal object DestinationLiveDataFactory : Function0<MutableLiveData<String>> {
  override fun invoke(): MutableLiveData<String> {
    return MutableLiveData()
  }
}
