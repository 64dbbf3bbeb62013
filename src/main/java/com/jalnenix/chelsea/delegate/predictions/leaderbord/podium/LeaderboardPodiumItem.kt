/*
 * Holds the three place entries that one podium row shows, ordered first to third.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord.podium

data class LeaderboardPodiumItem(
		val firstPlaceInfo : LeaderboardPodiumPlaceInfo,
		val secondPlaceInfo : LeaderboardPodiumPlaceInfo,
		val thirdPlaceInfo : LeaderboardPodiumPlaceInfo
)
