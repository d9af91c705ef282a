/*
 * Singleton factory: every invoke call yields a separate MutableLiveData for SPWDepartmentStore
 * lists, holding no value until one is set.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.MutableLiveData

import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore

internal object DepartmentStoresLiveDataFactory : Function0<MutableLiveData<List<SPWDepartmentStore>>> {
  override fun invoke(): MutableLiveData<List<SPWDepartmentStore>> {
    return MutableLiveData()
  }
}
