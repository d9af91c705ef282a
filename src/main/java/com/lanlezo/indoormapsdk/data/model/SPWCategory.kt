/*
 * Parcelable category id and name pair, with Parcelize generating the parcel code.
 */
package com.lanlezo.indoormapsdk.data.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class SPWCategory(
    val id: String,
    val name: String,
) : Parcelable
