/*
 * Exposes the sport API endpoints as lazily created feeds built with BaseInteractor helpers, each
 * request passing the interactor's language and "v3". Plain endpoints use cached, keyed endpoints
 * use cachedWithParams or liveWithParams, and the championship dashboard gets its own
 * CachedLiveFeed. No feed is built until its property is first read.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedLiveFeed
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.chelsea.model.backend.FixturePageType
import io.swagger.client.api.SportApi
import io.swagger.client.model.Fixture
import io.swagger.client.model.PathConfiguration
import com.jalnenix.chelsea.model.eventsGroupedByPlayerAndKind

class SportInteractor(private val sportApi: SportApi,
                      private val lang: String,
                      refreshInterval: Long,
                      private val paths: PathConfiguration) : BaseInteractor(refreshInterval = refreshInterval) {

    /**
     * Reads the interval through this, meaning the BaseInteractor member, and the expiry from the
     * base's expireAfterMillis.
     */
    val matches by lazy { CachedLiveFeed(sportApi.championshipDashboard(lang, "v3"), expireAfterMillis, this.refreshInterval) }

    val targetedFollow by lazy { cached(sportApi.targetedFollow(lang, "v3")) }

    val follow by lazy { cached(sportApi.follow(lang, "v3")) }

    val watchHubPage by lazy { cached(sportApi.contentPage(lang, "v3", paths.watchHubContentPath)) }

    /**
     * Packs the four arguments into one nested key for the private keyed feed. For example, team
     * "t", page 2 and size 20 give Pair(pageType.value, Triple("t", 2, 20)), which the lambda
     * below unpacks in that order into sportApi.fixtures.
     */
    fun fixtures(pageType: FixturePageType, teamTagId: String, page: Int, pageSize: Int) =
            fixtures[Pair(pageType.value, Triple(teamTagId, page, pageSize))]
    private val fixtures by lazy {
        liveWithParams<Pair<String, Triple<String, Int, Int>>, List<Fixture>> {
            sportApi.fixtures(
                lang,
                "v3",
                it.first,
                it.second.first,
                it.second.second,
                it.second.third
            )
        }
    }

    val standings by lazy {
        cachedWithParams { params: Pair<Int, Int> ->
            sportApi.standings(lang, "v3", params.first, params.second)
        }
    }

    /**
     * Statistics and lineups each have a cachedWithParams and a liveWithParams variant over the
     * same endpoint, keyed by match id.
     */
    val statistics by lazy {
        cachedWithParams { matchId: Int ->
            sportApi.statistics(lang, "v3", matchId)
        }
    }

    val statisticsLive by lazy {
        liveWithParams { matchId: Int ->
            sportApi.statistics(lang, "v3", matchId)
        }
    }

    val lineupsLegacy by lazy {
        cachedWithParams { matchId: Int ->
            sportApi.lineups(lang, "v3", matchId)
        }
    }

    val lineups by lazy {
        liveWithParams { matchId: Int ->
            sportApi.lineups(lang, "v3", matchId)
        }
    }

    /**
     * Maps each scoreboard response into a MatchSummary, grouping home and away events by player
     * and kind. When events is null, the safe call hands null to the extension.
     */
    val scoreboard by lazy {
        liveWithParams<Int, MatchSummary> {
            sportApi.scoreboard(lang, "v3", it).map { sc ->
                MatchSummary(
                        sc.scoreboard.fixture,
                        sc.scoreboard.events?.homeTeam.eventsGroupedByPlayerAndKind(),
                        sc.scoreboard.events?.awayTeam.eventsGroupedByPlayerAndKind(),
                        sc.hasLineups,
                        sc.hasStatistics,
                        sc.hasCommentary,
                        sc.checkInCount,
                        sc.mobileScoreboardLeftBackgroundImage,
                        sc.mobileScoreboardRightBackgroundImage,
                        sc.audioCommentaryStartDate,
                        sc.textCommentaryStartDate,
                        sc.scoreboard.lineupsReleaseDate,
                        sc.scoreboard.statisticsReleaseDate,
                        sc.liveStream
                )
            }
        }
    }

    val moreMenu by lazy {
        cached(
            sportApi.moreMenu(lang, "v3"))
    }
}
