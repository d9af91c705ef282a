package com.lanlezo.indoormapsdk.domain.model

import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore

/**
 * Maps each store id to its store and department store; a lookup of an unknown id gives null.
 */
data class SPWDepartmentStoresInfo(
    val spwDepartmentStores: List<SPWDepartmentStore>,
    val spwStoreMap: HashMap<String, SPWStoreInfo>
)
