/*
 * Each invoke returns a new MutableLiveData of SPWInstructionInfo, and its observers are not
 * notified until a value is first set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.lanlezo.indoormapsdk.domain.model.SPWInstructionInfo

internal object UpdateInstructionLiveDataFactory : Function0<MutableLiveData<SPWInstructionInfo>> {
  override fun invoke(): MutableLiveData<SPWInstructionInfo> {
    return MutableLiveData()
  }
}
