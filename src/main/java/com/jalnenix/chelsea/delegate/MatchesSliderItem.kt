/*
 * Pairs the Matches payload with a type string and optional id.
 */
package com.jalnenix.chelsea.delegate

import io.swagger.client.model.Matches

data class MatchesSliderItem(
	val type: String,
	val id: String?,
	val matches: Matches
)
