/*
 * Header data for MatchInfoDelegate; the competition, venue and match date are optional.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import java.util.Date

data class MatchInfoDelegateItem(
		val homeTeamName: String,
		val awayTeamName: String,
		val competition: String?,
		val venue: String?,
		val matchDate: Date?
)
