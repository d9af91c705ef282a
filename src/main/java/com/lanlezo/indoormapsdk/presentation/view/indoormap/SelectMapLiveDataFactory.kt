/*
 * Each invoke returns a fresh MutableLiveData of Map, holding nothing until a value is set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Map

internal object SelectMapLiveDataFactory : Function0<MutableLiveData<Map>> {
  override fun invoke(): MutableLiveData<Map> {
    return MutableLiveData()
  }
}
