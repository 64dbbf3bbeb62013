/*
 * Holds what one prediction card row needs; gameId is the value the proceed button reports.
 */
package com.jalnenix.chelsea.delegate.cards

import io.swagger.client.model.Image

data class PredictionCardDelegateItem(
	val type: String,
	val id: String?,
	val gameId: Int,
	val predictionCardImage: Image?,
	val homeTeamLogo: Image?,
	val awayTeamLogo: Image?
)
