/*
 * Each invoke returns a new, empty MutableLiveData that can carry a Map or null.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Map

internal object MapFrameByMapLiveDataFactory : Function0<MutableLiveData<Map?>> {
  override fun invoke(): MutableLiveData<Map?> {
    return MutableLiveData()
  }
}
