/*
 * Pairs a store with its department store; these pairs are the values in SPWDepartmentStoresInfo's
 * store map.
 */
package com.lanlezo.indoormapsdk.domain.model

import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore
import com.lanlezo.indoormapsdk.data.model.SPWStore

data class SPWStoreInfo(
    val spwStore: SPWStore,
    val spwDepartmentStore: SPWDepartmentStore
)
