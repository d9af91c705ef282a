/*
 * Turns one routing step, paired with the step before it, into the distance, icon and text that a
 * row shows. getDrawable and getInstruction branch on the same action types of the wrapped
 * Instruction, and each falls back for actions it does not list: getDrawable to the straight
 * arrow, getInstruction to empty text. getDistance and hasPreviousInstruction depend on whether
 * previousInstruction is present.
 */
package com.lanlezo.indoormapsdk.presentation.viewpresenter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.mappedin.sdk.Instruction
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.domain.manager.SDKManager
import com.lanlezo.indoormapsdk.domain.model.SPWInstruction

/**
 * item holds the current instruction and a nullable previousInstruction; every method reads it and
 * none assigns it.
 */
class InstructionViewPresenter(val item: SPWInstruction) {
    /**
     * Gives the metres from the previous step's coordinate to this one, formatted by
     * adapter_step_tv_distance. It is empty when there is no previous step, or when the two
     * coordinates lie on maps with different short names, so no distance is shown across maps.
     */
    fun getDistance(context: Context): String {
        if(item.previousInstruction == null) {
            return ""
        }

        if(item.previousInstruction.coordinate.map.shortName == item.instruction.coordinate.map.shortName) {
            return context.getString(R.string.adapter_step_tv_distance, item.previousInstruction.coordinate.metersFrom(item.instruction.coordinate))
        }

        return ""
    }

    fun getDrawable(context: Context): Drawable? {
        return when (item.instruction.action) {
            is Instruction.Turn -> {
                // Each listed bearing maps to its own arrow; any other bearing gives no icon.
                when ((item.instruction.action as Instruction.Turn).relativeBearing) {
                    Instruction.Bearing.Left -> ContextCompat.getDrawable(context, R.drawable.ic_direction_left)
                    Instruction.Bearing.SlightLeft -> ContextCompat.getDrawable(context, R.drawable.ic_direction_slight_left)
                    Instruction.Bearing.Right -> ContextCompat.getDrawable(context, R.drawable.ic_direction_right)
                    Instruction.Bearing.SlightRight -> ContextCompat.getDrawable(context, R.drawable.ic_direction_slight_right)
                    Instruction.Bearing.Straight -> ContextCompat.getDrawable(context, R.drawable.ic_direction_straight)
                    else -> null
                }
            }
            is Instruction.Arrival, is Instruction.Departure -> {
                ContextCompat.getDrawable(context, R.drawable.ic_direction_straight)
            }

            is Instruction.TakeVortex -> {
                val action = item.instruction.action as Instruction.TakeVortex
                val location = item.instruction.atLocation
                val fromMap = action.fromMap
                val toMap = action.toMap
                // A step is downward when the source floor is higher, e.g. floor 3 to floor 1;
                // equal floors count as up.
                val isDown = fromMap.floor > toMap.floor


                // The location type string picks stairs, elevator or escalator icons; any other
                // type is drawn as a ramp.
                when(location.type) {
                    "stairs" -> {
                        if(isDown) ContextCompat.getDrawable(context, R.drawable.ic_stairs_down) else ContextCompat.getDrawable(context, R.drawable.ic_stairs_up)
                    }
                    "elevator" -> {
                        if(isDown) ContextCompat.getDrawable(context, R.drawable.ic_elevator_down) else ContextCompat.getDrawable(context, R.drawable.ic_elevator_up)
                    }
                    "escalator" -> {
                        if(isDown) ContextCompat.getDrawable(context, R.drawable.ic_escalator_down) else ContextCompat.getDrawable(context, R.drawable.ic_escalator_up)
                    }
                    else -> {
                        if(isDown) ContextCompat.getDrawable(context, R.drawable.ic_ramp_down) else ContextCompat.getDrawable(context, R.drawable.ic_ramp_up)
                    }
                }
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.ic_direction_straight)
            }
        }
    }

    /**
     * Builds the English text for the step; arrival and departure name the store that SDKManager
     * finds at the step's location.
     */
    fun getInstruction(): String {
        return when (item.instruction.action) {
            is Instruction.Turn -> {
                when ((item.instruction.action as Instruction.Turn).relativeBearing) {
                    Instruction.Bearing.Left -> "Turn left"
                    Instruction.Bearing.SlightLeft -> "Turn slight left"
                    Instruction.Bearing.Right -> "Turn right"
                    Instruction.Bearing.SlightRight -> "Turn slight right"
                    Instruction.Bearing.Straight -> "Straight"
                    else -> ""
                }
            }
            is Instruction.Arrival -> "Arrival at ${SDKManager.getSpwStoreByLocation(item.instruction.atLocation)?.name?.en}"
            is Instruction.Departure -> "Departure at ${SDKManager.getSpwStoreByLocation(item.instruction.atLocation)?.name?.en}"
            is Instruction.TakeVortex -> "Take ${item.instruction.atLocation.type} to ${(item.instruction.action as Instruction.TakeVortex).toMap.shortName}"
            is Instruction.ExitVortex -> "Exit out of ${item.instruction.atLocation.type} to ${(item.instruction.action as Instruction.ExitVortex).toMap.shortName}"
            else -> ""
        }
    }

    /**
     * True exactly when getDistance can compute a distance rather than returning empty for a
     * missing previous step.
     */
    fun hasPreviousInstruction(): Boolean {
        return item.previousInstruction != null
    }
}
