/*
 * Wrapper that reads the JSON array under key "shop" into the shops list.
 */
package com.lanlezo.indoormapsdk.data.model.external

import com.google.gson.annotations.SerializedName

data class Shops(
    @SerializedName("shop")
    val shops: List<Shop>
)
