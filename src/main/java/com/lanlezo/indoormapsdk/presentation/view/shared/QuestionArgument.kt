package com.lanlezo.indoormapsdk.presentation.view.shared

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The title and button texts shown by a QuestionDialog.
 */
@Parcelize
data class QuestionArgument(
    val title: String,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null
) : Parcelable
