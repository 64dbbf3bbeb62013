/*
 * Pairs one player's grouped events, which may be null, with a flag marking the home side.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.MatchEvent
import io.swagger.client.model.Player

data class ScoreboardEvent(
        val playerEvent: Pair<Player, Pair<MatchEvent.KindEnum, List<MatchEvent>>>?,
        val isHome: Boolean
)
