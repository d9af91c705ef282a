/*
 * Gson-mapped x, y and z coordinates, kept as Strings that need parsing before arithmetic.
 */
package com.lanlezo.indoormapsdk.data.model.external

import com.google.gson.annotations.SerializedName

data class Positions(
    @SerializedName("x")
    val x: String,
    @SerializedName("y")
    val y: String,
    @SerializedName("z")
    val z: String
)
