/*
 * Builds a separate, empty MutableLiveData of nullable Polygon on every invoke call, so no
 * instance is shared.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Polygon

internal object HighlightOriginPolygonLiveDataFactory : Function0<MutableLiveData<Polygon?>> {
  override fun invoke(): MutableLiveData<Polygon?> {
    return MutableLiveData()
  }
}
