/*
 * Gson-mapped floor record; every JSON key maps to a non-null Int field.
 */
package com.lanlezo.indoormapsdk.data.model.external

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AisFloor(
    @SerializedName("id")
    val id: Int,
    @SerializedName("building_id")
    val buildingId: Int,
    @SerializedName("project_id")
    val projectId: Int,
    @SerializedName("level")
    val level: Int
) : Parcelable
