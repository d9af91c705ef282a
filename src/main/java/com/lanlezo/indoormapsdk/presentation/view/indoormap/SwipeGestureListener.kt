package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.view.GestureDetector
import android.view.MotionEvent

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlin.math.atan2

/**
 * Used to listen the direction of the swipe action.
 *
 * @property bottomSheet Used to trigger collapse and hidden state of the bottom sheet.
 */
class SwipeGestureListener(
    private val bottomSheet: BottomSheetBehavior<*>
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Contains of all the possible directions that user can swipe.
     */
    enum class Direction {
        TOP,

        LEFT,

        DOWN,

        RIGHT
    }

    /**
     * Collapses the bottom sheet on an upward swipe and hides it on a downward swipe
     * when it is collapsed.
     *
     * @param e1 The motion event that started the fling.
     * @param e2 The motion event that ended the fling.
     * @param velocityX Not used.
     * @param velocityY Not used.
     *
     * @return True when the swipe has a known direction, false otherwise.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val result = getDirection(e1.x, e1.y, e2.x, e2.y)

        result?.let {
            when (it) {
                Direction.TOP -> bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                Direction.LEFT -> {
                }
                // Hiding happens only from the collapsed state, so a downward fling on an expanded
                // sheet leaves it as it is.
                Direction.DOWN -> if (bottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED) bottomSheet.state =
                    BottomSheetBehavior.STATE_HIDDEN
                Direction.RIGHT -> {
                }
            }
            // Left and right swipes also return true and consume the fling, though they change
            // nothing.
            return true
        }

        return false
    }

    /**
     * Used in algorithm used to decide Direction which is based on (x,y) coordinates of the two
     * motionevents and compare with the degrees.
     *
     * @param x1 X coordinate of the first motion event.
     * @param y1 Y coordinate of the first motion event.
     * @param x2 X coordinate of the second motion event.
     * @param y2 Y coordinate of the second motion event.
     *
     * @return The swipe direction, or null when the angle falls in none of the ranges.
     */
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): Direction? {
        // Screen y grows downward, so y1 - y2 makes an upward swipe positive: from (0,100) to
        // (0,0) gives atan2(100, 0) = 90°, which is TOP. A fling with no movement gives 0°, which
        // is RIGHT.
        val angle = Math.toDegrees(atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()))

        return when {
            // Branches are tried in order, so exactly 135° resolves to TOP and exactly -135° to
            // DOWN.
            angle > 45 && angle <= 135 -> Direction.TOP
            angle >= 135 && angle < 180 || angle < -135 && angle > -180 -> Direction.LEFT
            angle < -45 && angle >= -135 -> Direction.DOWN
            angle > -45 && angle <= 45 -> Direction.RIGHT
            else -> null
        }
    }
}
