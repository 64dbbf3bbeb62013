/*
 * Row data for overall shots: the prediction is always present, while the actual count and the
 * earned points may be null.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.PredictionsGameEarnedPointsQuestions

data class OverallShotsDelegateItem(
		val questionNumber: Int,
		val predictedOverallShots: PredictResultsValue,
	val resultOverallShots: Int?,
		val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?
)
