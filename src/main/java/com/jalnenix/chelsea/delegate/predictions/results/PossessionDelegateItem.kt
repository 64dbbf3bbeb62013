/*
 * Row data for possession: the predicted percentage is required, while the actual percentage and
 * the earned points may be null.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.PredictionsGameEarnedPointsQuestions

data class PossessionDelegateItem(
		val questionNumber: Int,
		val predictedPossession: Int,
		val resultPossession: Int?,
		val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?
)
