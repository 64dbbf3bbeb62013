/*
 * Holds the immutable data for one score-prediction row, read only by
 * PredictScoreDelegate.onBindViewHolder. A null score shows the placeholder, a null
 * earnedPointsQuestion leaves the points views empty, and the images go to the image loaders as
 * they are.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import io.swagger.client.model.Image
import io.swagger.client.model.PredictionsGameEarnedPointsQuestions

data class PredictScoreDelegateItem(val homeTeamLogo: Image?,
                                    val awayTeamLogo: Image?,
                                    val bgImage: Image?,
                                    val questionNumber: Int,
                                    val earnedPointsQuestion: PredictionsGameEarnedPointsQuestions?,
                                    val homeTeamScore: Int?,
                                    val awayTeamScore: Int?,
                                    val predictedHomeTeamScore: PredictResultsValue,
                                    val predictedAwayTeamScore: PredictResultsValue)
