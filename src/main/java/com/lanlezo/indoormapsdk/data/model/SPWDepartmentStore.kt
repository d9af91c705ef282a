/*
 * Mutable department store holder whose name, slug, floors, stores and Mappedin venue all default
 * to null.
 */
package com.lanlezo.indoormapsdk.data.model

import com.mappedin.sdk.Venue

data class SPWDepartmentStore (

    var name: String? = null,
    var slug: String? = null,

    var spwFloors: List<SPWFloor>? = null,
    var spwStores: List<SPWStore>? = null,

    var venue: Venue? = null
)
