/*
 * Each invoke returns a new MutableLiveData for a single Element, with no starting value.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Element

internal object RemoveElementLiveDataFactory : Function0<MutableLiveData<Element>> {
  override fun invoke(): MutableLiveData<Element> {
    return MutableLiveData()
  }
}
