/*
 * Carries one corners prediction question: its number, optional background image, allowed value
 * range and active flag.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.Image

data class MatchDayCornersPredictorDelegateItem(
    val questionNumber: Int,
    val bgImage: Image?,
    val minValue: Int,
    val maxValue: Int,
    override val isActive: Boolean
) : PredictorDelegateItem
