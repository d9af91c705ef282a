/*
 * Parcelable floor with display names and a mutable link to a Mappedin floor level.
 */
package com.lanlezo.indoormapsdk.data.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class SPWFloor(
    val name: String,
    val shortName: String,

    // mapped with floor level in mappedin
    var mappedInFloor: Int
) : Parcelable
