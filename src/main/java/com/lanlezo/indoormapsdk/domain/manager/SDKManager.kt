/*
 * Resolves a map Location to its SPWStore. For an Amenity or a Tenant, it looks up the store by
 * the location's externalId through the IndoorMapSDK singleton. Any other Location type, or a null
 * externalId, gives null.
 */
package com.lanlezo.indoormapsdk.domain.manager

import com.mappedin.sdk.Location
import com.lanlezo.indoormapsdk.IndoorMapSDK
import com.lanlezo.indoormapsdk.data.model.SPWStore
import com.lanlezo.indoormapsdk.data.model.sdk.Amenity
import com.lanlezo.indoormapsdk.data.model.sdk.Tenant

object SDKManager {

    fun getSpwStoreByLocation(location: Location): SPWStore? {
        location.apply {
            when (this) {
                is Amenity -> {
                    return this.externalId?.let { IndoorMapSDK.getInstance().getStoreById(it) }
                }
                is Tenant -> {
                    return this.externalId?.let { IndoorMapSDK.getInstance().getStoreById(it) }
                }
            }
        }
        return null
    }
}
