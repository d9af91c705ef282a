/*
 * Singleton function object whose every invoke builds a fresh, empty MutableLiveData for Element
 * values.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Element

internal object AddElementLiveDataFactory : Function0<MutableLiveData<Element>> {
  override fun invoke(): MutableLiveData<Element> {
    return MutableLiveData()
  }
}
