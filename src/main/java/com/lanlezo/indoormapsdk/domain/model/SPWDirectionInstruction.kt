/*
 * Pairs route steps with the Cylinder objects that mark its turn points.
 */
package com.lanlezo.indoormapsdk.domain.model

import com.mappedin.sdk.Cylinder

data class SPWDirectionInstruction(
    val spwSteps: SPWSteps,
    val turnPoints: ArrayList<Cylinder>
)
