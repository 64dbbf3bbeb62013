/*
 * Data for one shots-on-target card: question number, slider range and active flag.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.Image

data class MatchDayShotsOnTargetPredictorDelegateItem(
    val questionNumber: Int,
    val bgImage: Image?,
    val minValue: Int,
    val maxValue: Int,
    override val isActive: Boolean
) : PredictorDelegateItem
