/*
 * Holds one instruction with flags for showing backward and forward.
 */
package com.lanlezo.indoormapsdk.domain.model

data class SPWInstructionInfo(
    val spwInstruction: SPWInstruction,
    val showBackward: Boolean,
    val showForward: Boolean
)
