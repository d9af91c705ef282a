package com.lanlezo.indoormapsdk.domain.model

import com.mappedin.sdk.Instruction
import com.mappedin.sdk.Vector2

/**
 * previousInstruction defaults to null, which getAngle treats as having no prior instruction.
 */
data class SPWInstruction(
    val previousInstruction: Instruction? = null,
    val instruction: Instruction
) {
    // Negated angle from the previous instruction's vector to this one's; 0 when there is no previous instruction.
    fun getAngle(): Float {
        // With nothing earlier to compare against, the angle is 0, not an error.
        if (previousInstruction == null) {
            return 0F
        }
        val instructionVector = Vector2(
            instruction.coordinate.vector
        )
        val previousInstructionVector = Vector2(
            previousInstruction.coordinate.vector
        )
        // The sign is flipped, so the result turns the opposite way to what Vector2.angle returns.
        return -previousInstructionVector.angle(instructionVector)
    }
}
