/*
 * Every invoke yields a distinct MutableLiveData for Polygon lists, empty until a value is set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Polygon

internal object UnHighlightPolygonLiveDataFactory : Function0<MutableLiveData<List<Polygon>>> {
  override fun invoke(): MutableLiveData<List<Polygon>> {
    return MutableLiveData()
  }
}
