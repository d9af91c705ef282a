/*
 * Gson-mapped shop record in which every field is nullable, so an absent JSON key leaves null.
 * Names and descriptions use Label, and locations are a list of Positions.
 */
package com.lanlezo.indoormapsdk.data.model.external

import com.google.gson.annotations.SerializedName

data class Shop(

    @SerializedName("id")
    val id: String?,
    @SerializedName("openDay")
    val openDay: List<Boolean>?,
    @SerializedName("openAt")
    val openAt: List<String>?,
    @SerializedName("closeAt")
    val closeAt: List<String>?,
    @SerializedName("lineIds")
    val lineIds: List<String>?,
    @SerializedName("mall_id")
    val mallId: String?,
    @SerializedName("floor_id")
    val floorId: String?,
    @SerializedName("cat_ids")
    val catIds: List<String>?,
    @SerializedName("positions")
    val positions: List<Positions>?,
    @SerializedName("name")
    val name: Label?,
    @SerializedName("desc")
    val desc: Label?,
    @SerializedName("imageThumbnail")
    val imageThumbnail: String?,
    @SerializedName("urls")
    val urls: List<String>?,
    @SerializedName("tels")
    val tels: List<String>?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("images")
    val images: List<String>?
)
