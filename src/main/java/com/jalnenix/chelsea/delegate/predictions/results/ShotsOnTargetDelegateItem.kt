/*
 * Holds the immutable data for one shots-on-target row. A null resultShotsOnTarget shows the
 * placeholder, and a null earnedPointsQuestion hides the points.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.PredictionsGameEarnedPointsQuestions

data class ShotsOnTargetDelegateItem(val questionNumber: Int,
                                     val predictedShotsOnTarget: PredictResultsValue,
                                     val resultShotsOnTarget: Int?,
                                     val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?)
