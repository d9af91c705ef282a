/*
 * Holds three required text fields; @Parcelize generates the code that writes and reads them
 * through a Parcel.
 */
package com.lanlezo.indoormapsdk.data.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SPWLabel(
    @Expose
    var th: String,
    @Expose
    var en: String,
    @Expose
    var cn: String
) : Parcelable
