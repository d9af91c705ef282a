/*
 * Holds one text in three language slots, cn, en and th, each nullable.
 */
package com.lanlezo.indoormapsdk.data.model.external

import com.google.gson.annotations.SerializedName

data class Label(
    @SerializedName("cn")
    val cn: String?,
    @SerializedName("en")
    val en: String?,
    @SerializedName("th")
    val th: String?
)
