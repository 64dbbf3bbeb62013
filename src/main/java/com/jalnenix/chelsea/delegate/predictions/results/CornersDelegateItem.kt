/*
 * Data for one corners row; a null resultCornersCount or earnedPointsQuestion makes
 * CornersDelegate show a placeholder or leave the points row blank.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.PredictionsGameEarnedPointsQuestions

data class CornersDelegateItem(
        val questionNumber: Int,
        val predictedCornersCount: PredictResultsValue,
        val resultCornersCount: Int?,
        val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?
)
