/*
 * Groups a list of instructions with a total distance value.
 */
package com.lanlezo.indoormapsdk.domain.model

data class SPWSteps(
    val spwInstructions: List<SPWInstruction>,
    val totalDistance: Float
)
