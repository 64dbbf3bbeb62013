/*
 * Data for one possession card: question number, slider range, presenter state, team logos and the
 * PredictorDelegateItem active flag.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.swagger.client.model.Image

data class MatchDayPossessionPredictorDelegateItem(
    val questionNumber: Int,
    val bgImage: Image?,
    val homeTeamLogo: Image?,
    val awayTeamLogo: Image?,
    val minValue: Int,
    val maxValue: Int,
    val state: PresenterMatchDayPossessionPredictorDelegate.State,
    override val isActive: Boolean
) : PredictorDelegateItem
