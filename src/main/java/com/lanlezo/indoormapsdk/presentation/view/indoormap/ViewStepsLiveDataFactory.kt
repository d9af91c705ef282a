/*
 * Each invoke returns a separate MutableLiveData of nullable SPWSteps, whose value reads as null
 * until set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.lanlezo.indoormapsdk.domain.model.SPWSteps

internal object ViewStepsLiveDataFactory : Function0<MutableLiveData<SPWSteps?>> {
  override fun invoke(): MutableLiveData<SPWSteps?> {
    return MutableLiveData()
  }
}
