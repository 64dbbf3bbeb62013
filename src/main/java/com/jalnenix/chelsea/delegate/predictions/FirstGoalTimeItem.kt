/*
 * Holds one first-goal-time question: its value range with a middle point, its number, an optional
 * background and an active flag.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.Image

data class FirstGoalTimeItem(
    val middleValue: Int,
    val minValue: Int,
    val maxValue: Int,
    val questionNumber: Int,
    val questionBackgroundImage: Image?,
    override val isActive: Boolean
) : PredictorDelegateItem
