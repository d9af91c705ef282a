package com.lanlezo.indoormapsdk.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One display string per language (Thai, English, Chinese); all three are required and non-null.
 */
@Parcelize
data class SPWLabel(
    var th: String,
    var en: String,
    var cn: String
) : Parcelable
