/*
 * Every invoke builds a separate MutableLiveData for Element lists, so no instance is shared
 * between calls.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Element

internal object RemoveElementsLiveDataFactory : Function0<MutableLiveData<List<Element>>> {
  override fun invoke(): MutableLiveData<List<Element>> {
    return MutableLiveData()
  }
}
