/*
 * Location record that Gson reads and writes under JSON names matching each property name.
 */
package com.lanlezo.indoormapsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * The floor number is held as a string, not as a numeric type.
 */
data class SPWAISLocation(
    @SerializedName("isIndoor")
    val isIndoor: Boolean,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("buildId")
    val buildId: String,
    @SerializedName("buildName")
    val buildName: String,
    @SerializedName("floorId")
    val floorId: String,
    @SerializedName("floorNumber")
    val floorNumber: String,
)
