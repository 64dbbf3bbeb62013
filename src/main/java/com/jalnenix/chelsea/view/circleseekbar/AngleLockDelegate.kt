/*
 * Clamps angles to 0..359.999 and keeps the last accepted angle between calls. A jump of more than
 * 20 degrees snaps to the nearer end. The first value is accepted without that check.
 */
package com.jalnenix.chelsea.view.circleseekbar

class AngleLockDelegate {
    var ignoreCheckForFirstValue: Boolean = true
    var actualAngle: Float = 0.0f

    fun correct(value: Float): Float {
        val valueCheckedBounds = Math.max(0.0f, Math.min(value, MAX_ANGLE))

        if (ignoreCheckForFirstValue) {
            ignoreCheckForFirstValue = false
            actualAngle = valueCheckedBounds
            return actualAngle
        }

        val min = Math.abs(actualAngle - valueCheckedBounds)
        val preventAngle = 20.0f

        // A large jump locks the angle to the end it was closest to
        if (min > preventAngle) {
            // For example, going from 350 to 10 gives a difference of 340, so the angle stays at
            // 359.999.
            actualAngle = if (actualAngle > 179.999f) MAX_ANGLE else 0.0f
        }
        else {
            actualAngle = valueCheckedBounds
        }
        return actualAngle
    }

    companion object {
        private const val MAX_ANGLE = 359.999f
    }
}
