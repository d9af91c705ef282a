package com.lanlezo.indoormapsdk.domain.model

import com.lanlezo.indoormapsdk.data.model.SPWDepartmentStore

/**
 * Map values are nullable, so a key can be present with no store info; callers must null-check
 * lookups.
 */
data class SPWDepartmentStoresInfo(
    val spwDepartmentStores: List<SPWDepartmentStore>,
    val spwStoreMap: HashMap<String, SPWStoreInfo?>
)
