/*
 * Turns a match's scoreboard feed and statistics feed into the item list for the statistics tab.
 * The first scoreboard response seeds a BehaviorSubject with whether to watch statistics live, and
 * each change of that flag swaps in observeLive() or observe() on the statistics feed. Each
 * statistics response becomes either a teams header plus six two-way chart rows, or, while live
 * statistics are unavailable, a countdown to the release date followed by any head-to-head items.
 * When the countdown ends it flips the shared subject to live, which re-routes the chain.
 * refresh() reloads both the feed and the match.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import co.ix.chelsea.repository.base.CachedLiveFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterUtils
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.base.provider.SimpleDelegateItem
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.FixtureLive
import io.swagger.client.model.MatchMetrics
import io.swagger.client.model.MatchStatistics
import io.swagger.client.model.Metrics
import io.swagger.client.model.MultilangBootstrap
import java.util.concurrent.TimeUnit
import com.jalnenix.chelsea.model.isChelsea

class StatisticsTabPresenter(
    val interactor: SportInteractor,
    private val matchRefreshInteractor: MatchRefreshInteractor,
    private val resources: Resources,
    private val bootstrap: MultilangBootstrap,
    private val screenConfig: MatchCenterScreenContract.Configuration
) : SingleFeedPresenter<StatisticsTabContract.View, MatchSummary, List<Any>>(), StatisticsTabContract.Presenter {

    /**
     * Scoreboard feed for this match; it drives onMapResponse and is also read synchronously
     * through cached(false) when deciding whether live statistics exist.
     */
    override val feed: CachedLiveFeed<MatchSummary> = interactor.scoreboard[screenConfig.matchId]

    /**
     * Statistics feed for the same match, observed live or not depending on the current
     * StatsObservationState.
     */
    private val statisticsFeed: CachedLiveFeed<MatchStatistics> = interactor.statisticsLive[screenConfig.matchId]

    /**
     * State shared between the mapping chain and the countdown: written once from the first
     * scoreboard response, and once more when a countdown completes.
     */
    private val statsStateSubject = BehaviorSubject.create<StatsObservationState>()

    override fun shouldRespectAppStatus(): Boolean = false

    override fun onMapResponse(feedObservable: Observable<Response<MatchSummary>>): Observable<Response<List<Any>>> {
        return feedObservable.switchMap { matchSummaryResponse ->
            if (!statsStateSubject.hasValue()) {
                statsStateSubject.onNext(StatsObservationState(matchSummaryResponse, matchSummaryResponse.data?.fixture is FixtureLive))
            }

            // Returning the subject itself lets the countdown's later onNext re-enter this chain;
            // distinctUntilChanged then passes a state only when observeLive flips, so the
            // statistics feed is resubscribed only on that change.
            statsStateSubject
        }.distinctUntilChanged { stats -> stats.observeLive }
         .switchMap { statsState ->
                val liveObservable = if (statsState.observeLive) statisticsFeed.observeLive() else statisticsFeed.observe()
                liveObservable.switchMap { statisticsResponse ->
                        val matchSummary = feed.cached(false)
                        val statistics = statisticsResponse.data

                        // Errors from the statistics response and the first scoreboard response
                        // are merged; with none the error is null, so data and error travel
                        // together in one Response.
                        val errors = listOfNotNull(statisticsResponse.error, statsState.matchSummaryResponse.error)
                        (if (errors.isEmpty()) null else CompositeException(errors)).let { error ->
                            when {
                                // Charts need both metrics and a fixture reporting live
                                // statistics; any other combination, including a null statistics
                                // payload, falls to the countdown.
                                statistics?.metrics != null && matchSummary?.fixture?.hasLiveStatistics == true -> {

                                    val dataList = mutableListOf<Any>()
                                        .apply {
                                            add(TeamsVersusItem(statistics.homeTeam, statistics.awayTeam))
                                            statistics.metrics?.let { metrics ->
                                                val isHomeTeamChelsea = bootstrap.isChelsea(statistics.homeTeam.id)
                                                val items = arrayOf(
                                                    makeChartItem(metrics, R.string.stat_possession, { metrics -> metrics.possession }, highlightHome = true, highlightAway = isHomeTeamChelsea),
                                                    makeChartItem(metrics, R.string.stat_shots, { metrics -> metrics.shots }, highlightAway = isHomeTeamChelsea),
                                                    makeChartItem(metrics, R.string.stat_shots_on_target, { metrics -> metrics.shotOnTarget }, highlightAway = isHomeTeamChelsea),
                                                    makeChartItem(metrics, R.string.stat_corners, { metrics -> metrics.corners }, highlightAway = isHomeTeamChelsea),
                                                    makeChartItem(metrics, R.string.stat_tackles, { metrics -> metrics.tackles }, highlightAway = isHomeTeamChelsea),
                                                    makeChartItem(metrics, R.string.stat_offsides, { metrics -> metrics.offsides }, highlightAway = isHomeTeamChelsea)
                                                )
                                                addAll(items)
                                            }
                                        }

                                    Observable.just(Response<List<Any>>(dataList, error))
                                }

                                else -> {
                                    // headToHead comes from the statistics payload and may be
                                    // null, in which case only the countdown is shown.
                                    createCountdownTimer(matchSummary, statistics?.headToHead, error)
                                }
                            }
                    }
                }
        }
    }

    /**
     * Marks loading finished before handing the new list to the view.
     */
    override fun onData(data: List<Any>) {
        view?.onLoaded()
        view?.setItems(data)
    }

    /**
     * Builds one row by applying the selector to both teams; for example, a shots selector with
     * home 12 and away 7 gives a row with the localized title and values 12 and 7.
     */
    fun makeChartItem(
        metrics: MatchMetrics,
        @StringRes titleId: Int,
        teamStatSelector: (Metrics) -> Int,
        highlightHome: Boolean = false,
        highlightAway: Boolean = false
    ): StatTwoWayChartItem {
        val title = resources.getString(titleId)
        val homeValue = teamStatSelector(metrics.homeTeam)
        val awayValue = teamStatSelector(metrics.awayTeam)
        return StatTwoWayChartItem(title, homeValue, awayValue, highlightHome, highlightAway)
    }

    /**
     * Reloads this presenter's feed, then asks the match refresh interactor to refresh the same
     * match id.
     */
    override fun refresh() {
        super.refresh()
        matchRefreshInteractor.refresh(screenConfig.matchId)
    }

    // Ticks every second until the statistics release date, then switches the state to live statistics.
    private fun createCountdownTimer(matchSummary: MatchSummary?, headToHead: List<Any>?, error: Exception?): Observable<Response<List<Any>>> =
        Observable.just(Unit)
            .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
            .switchMap {
                // A missing release date counts as 0 ms, which makes tickForever negative and
                // takes the static branch.
                val statisticsReleaseSeconds = TimeUnit.SECONDS.convert(matchSummary?.statisticsReleaseDate?.time
                    ?: 0L, TimeUnit.MILLISECONDS)
                val currentTimeInSeconds = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                // Tick count is inclusive: a release 5 s from now gives 6, so intervalRange emits
                // now through now+5 and the remaining time runs from 5 down to 0.
                val tickForever = statisticsReleaseSeconds - currentTimeInSeconds + 1
                when {
                    tickForever > 0 ->
                        Observable.intervalRange(currentTimeInSeconds, tickForever, 0, 1, TimeUnit.SECONDS)
                            .doOnComplete {
                                // On completion the state switches to live observation, but only
                                // if it is not live already; the scoreboard is then refreshed so
                                // the cached fixture is current.
                                val currentState = statsStateSubject.value

                                if (currentState != null && !currentState.observeLive) {
                                    statsStateSubject.onNext(StatsObservationState(currentState.matchSummaryResponse, true))
                                    feed.refresh()
                                }
                            }
                            .map {
                                // it is the current epoch second, so statisticsReleaseSeconds - it
                                // is the seconds left; a null formatted time selects the
                                // placeholder text instead of the counter message.
                                val countDownModel = MatchCenterUtils
                                    .formatRemainingTime(resources,
                                        statisticsReleaseSeconds - it,
                                        R.string.stats_counter_time,
                                        R.string.stats_counter_time_noday,
                                        R.string.stats_counter_time_nohour,
                                        R.string.stats_counter_time_nomin)
                                    .let { formattedTime ->
                                        CountdownModel((resources.getString(if (formattedTime != null) R.string.stats_counter_message else R.string.stats_counter_placeholder)),
                                            formattedTime,
                                            headToHead != null)
                                    }
                                // The countdown comes first; only when head-to-head data exists
                                // does a title row follow, then those items.
                                mutableListOf<Any>().apply {
                                    add(countDownModel)
                                    headToHead?.let {
                                        add(SimpleDelegateItem(R.layout.delegate_head_to_head_title))
                                        addAll(headToHead)
                                    }
                                }.let { Response(it, error) }
                            }
                    else ->
                        MatchCenterUtils
                            .formatRemainingTime(resources, 0, R.string.stats_counter_time,
                                R.string.stats_counter_time_noday,
                                R.string.stats_counter_time_nohour,
                                R.string.stats_counter_time_nomin)
                            .let {
                                // When the release time has passed or is unknown, this branch
                                // emits once, formatted with zero seconds left, and neither ticks
                                // nor switches to live.
                                CountdownModel(
                                    resources.getString(if (it != null) R.string.stats_counter_message else R.string.stats_counter_placeholder),
                                    it,
                                    headToHead != null
                                )
                            }.let {
                                mutableListOf<Any>().apply {
                                    add(it)

                                    headToHead?.let {
                                        add(SimpleDelegateItem(R.layout.delegate_head_to_head_title))
                                        addAll(headToHead)
                                    }

                                }.let { Observable.just(Response(it, error)) }
                            }
                }
            }

    /**
     * observeLive selects observeLive() over observe() on the statistics feed;
     * matchSummaryResponse keeps the first scoreboard response for its error.
     */
    data class StatsObservationState(val matchSummaryResponse: Response<MatchSummary>, val observeLive: Boolean)
}
