/*
 * Every invoke yields a distinct MutableLiveData for Map lists, starting with no value.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Map

internal object MapsLiveDataFactory : Function0<MutableLiveData<List<Map>>> {
  override fun invoke(): MutableLiveData<List<Map>> {
    return MutableLiveData<List<Map>>()
  }
}
