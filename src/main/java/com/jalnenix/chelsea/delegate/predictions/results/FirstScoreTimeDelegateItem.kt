/*
 * Data for one first-goal-time row; a null resultMinutes makes FirstScoreTimeDelegate show the
 * no-goal placeholder instead of a minute.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.PredictionsGameEarnedPointsQuestions

data class FirstScoreTimeDelegateItem(
        val questionNumber: Int,
        val resultMinutes: PredictResultsValue?,
        val predictedMinutes: PredictResultsValue,
        val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?
)
