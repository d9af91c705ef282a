/*
 * Each invoke returns a new, empty MutableLiveData carrying String values.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

internal object OriginLiveDataFactory : Function0<MutableLiveData<String>> {
  override fun invoke(): MutableLiveData<String> {
    return MutableLiveData()
  }
}
