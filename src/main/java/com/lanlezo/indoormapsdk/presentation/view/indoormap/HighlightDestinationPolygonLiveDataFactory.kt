/*
 * Each invoke returns a new MutableLiveData of nullable Polygon, so separate calls never share one
 * instance.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.mappedin.sdk.Polygon

internal object HighlightDestinationPolygonLiveDataFactory : Function0<MutableLiveData<Polygon?>> {
  override fun invoke(): MutableLiveData<Polygon?> {
    return MutableLiveData()
  }
}
