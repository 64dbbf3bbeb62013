/*
 * Carries a goal scorer question's number, the players offered for it and the active flag for
 * binding.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.PredictionsGamePlayer

data class MatchDayGoalScorerDelegateItem(val questionNumber: Int,
                                          val matchDayGoalScorerPlayers: List<PredictionsGamePlayer>,
                                          override val isActive: Boolean) : PredictorDelegateItem
