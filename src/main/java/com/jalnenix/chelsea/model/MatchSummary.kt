/*
 * Holds one fixture's match-centre data and builds scoreboard event lists for each side, marked as
 * home or away. Each event entry pairs a player with an event kind and that kind's MatchEvent
 * list. The filtered getters drop substitution-in and substitution-out entries.
 */
package com.jalnenix.chelsea.model

import io.swagger.client.model.Fixture
import io.swagger.client.model.Image
import io.swagger.client.model.MatchCentreLiveStreamModule
import io.swagger.client.model.MatchEvent
import io.swagger.client.model.Player
import java.sql.Timestamp

data class MatchSummary(
        val fixture: Fixture,
        val homeEvents: List<Pair<Player, Pair<MatchEvent.KindEnum, List<MatchEvent>>>>,
        val awayEvents: List<Pair<Player, Pair<MatchEvent.KindEnum, List<MatchEvent>>>>,
        val hasLineups: Boolean,
        val hasStatistics: Boolean,
        val hasCommentary: Boolean,
        val checkInCount: Int?,
        val scoreboardLeftBgImage: Image?,
        val scoreboardRightBgImage: Image?,
        val audioCommentaryStartDate: Timestamp?,
        val textCommentaryStartDate: Timestamp?,
        val lineupsReleaseDate: Timestamp?,
        val statisticsReleaseDate: Timestamp?,
        val liveStream: MatchCentreLiveStreamModule?
) {

    /**
     * Built again on every read, so each access returns a new list; away entries always get isHome
     * false.
     */
    val scoreboardAwayEvents: List<ScoreboardEvent>
        get() = awayEvents.map { ScoreboardEvent(it, false) }

    val scoreboardAwayEventsFiltered: List<ScoreboardEvent>
        get() = awayEvents.filter {
            // Filtering is by the entry's kind, so each substitution entry is dropped with all its
            // MatchEvents.
            it.second.first != MatchEvent.KindEnum.SUBSTITUTIONIN &&
                    it.second.first != MatchEvent.KindEnum.SUBSTITUTIONOUT
        }.map { ScoreboardEvent(it, false) }

    val scoreboardHomeEvents: List<ScoreboardEvent>
        get() = homeEvents.map { ScoreboardEvent(it, true) }

    val scoreboardHomeEventsFiltered: List<ScoreboardEvent>
        get() = homeEvents.filter {
            it.second.first != MatchEvent.KindEnum.SUBSTITUTIONIN &&
                    it.second.first != MatchEvent.KindEnum.SUBSTITUTIONOUT
        }.map { ScoreboardEvent(it, true) }
}
