/*
 * Each invoke returns a new String MutableLiveData that starts with no value.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

internal object ToastLiveDataFactory : Function0<MutableLiveData<String>> {
  override fun invoke(): MutableLiveData<String> {
    return MutableLiveData()
  }
}
