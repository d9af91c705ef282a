/*
 * Holds focusables to frame plus view settings, defaulting to angle 0, tilt 0.5, over 0.6 and
 * padding 30.
 */
package com.lanlezo.indoormapsdk.domain.model

import com.mappedin.sdk.Focusable

data class SPWMapFrame(
    val focusables: Array<Focusable>,
    val angle: Float = 0F,
    val tilt: Float = 0.5F,
    val over: Float = 0.6F,
    val padding: Float = 30F
)
