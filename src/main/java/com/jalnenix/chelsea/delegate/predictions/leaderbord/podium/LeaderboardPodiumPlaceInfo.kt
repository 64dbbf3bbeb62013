/*
 * Pairs a participant with the flag that shows the current-player frame for one podium place.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord.podium

import io.swagger.client.model.PredictionsLeaderboardParticipant

data class LeaderboardPodiumPlaceInfo(
	val participantInfo : PredictionsLeaderboardParticipant,
	val isCurrentPlayer : Boolean
)
