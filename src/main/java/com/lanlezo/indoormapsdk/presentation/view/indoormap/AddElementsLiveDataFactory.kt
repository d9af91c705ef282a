/*
 * Each invoke returns a new MutableLiveData for lists of Element, with no value set yet.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Element

internal object AddElementsLiveDataFactory : Function0<MutableLiveData<List<Element>>> {
  override fun invoke(): MutableLiveData<List<Element>> {
    return MutableLiveData()
  }
}
