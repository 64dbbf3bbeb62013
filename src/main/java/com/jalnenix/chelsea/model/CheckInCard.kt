/*
 * Pairs a match check-in with a checked flag; equality compares both.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.MatchCheckIn

data class CheckInCard(val matchCheckIn: MatchCheckIn, val checked: Boolean)
