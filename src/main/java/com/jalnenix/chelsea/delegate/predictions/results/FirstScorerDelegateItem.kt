/*
 * Data for one first-scorer result row: the predicted player is required, while the actual scorer
 * and the earned points may be null.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.PredictionsGameEarnedPointsQuestions
import io.swagger.client.model.PredictionsGamePlayer

data class FirstScorerDelegateItem(
		val questionNumber: Int,
		val resultPlayer: PredictionsGamePlayer?,
		val predictedPlayer: PredictionsGamePlayer,
		val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?
)
