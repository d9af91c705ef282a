/*
 * Each invoke returns a new MutableLiveData for SPWMapFrame, and its value reads as null until it
 * is first set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.lanlezo.indoormapsdk.domain.model.SPWMapFrame

internal object MapFrameLiveDataFactory : Function0<MutableLiveData<SPWMapFrame>> {
  override fun invoke(): MutableLiveData<SPWMapFrame> {
    return MutableLiveData<SPWMapFrame>()
  }
}
