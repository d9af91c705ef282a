/*
 * Holds a type string and an optional SPWStore, which defaults to null; the companion object
 * defines the two type values as constants.
 */
package com.lanlezo.indoormapsdk.domain.model

import com.lanlezo.indoormapsdk.data.model.SPWStore

data class Store(
    val type: String,
    val spwStore: SPWStore? = null
) {
    companion object {
        const val TYPE_STORE = "store"
        const val TYPE_LOCATION = "location"
    }
}
