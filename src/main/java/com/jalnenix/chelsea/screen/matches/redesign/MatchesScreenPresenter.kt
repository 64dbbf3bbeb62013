/*
 * Drives the matches screen. On attach it works out the team kind, pushes the matching team
 * config, installs the fixtures, results and standings tabs, restores any stored tab and records a
 * screen view. Tab and team choices replace the configuration with an updated copy and record a
 * new view. Each view goes to ScreenTracker along with a callback from trackPage, which sends a
 * Firebase screen-view event. The fixtures tab first waits for the promo feed and also reports
 * which promo module was viewed.
 */
package com.jalnenix.chelsea.screen.matches.redesign

import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.PromoModuleViewed
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.analytics.userengagement.sectionL2

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.analytics.PromoAnalyticsDelegate
import com.jalnenix.chelsea.screen.matches.fixtures.FixturePromoFeedDelegate
import com.jalnenix.chelsea.screen.matches.fixtures.FixturesTabFragment
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract.Configuration
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract.Presenter
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract.Tab
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract.View
import com.jalnenix.chelsea.screen.matches.results.ResultsTabFragment
import com.jalnenix.chelsea.screen.matches.standings.StandingsTabFragment
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.ConfigurablePresenter

import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.TeamConfig

class MatchesScreenPresenter(
    private val resources: Resources,
    configuration: Configuration,
    private val screenTracker: ScreenTracker,
    private val brazeAnalytics: BrazeAnalytics,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val teamTagSubject: BehaviorSubject<TeamConfig>,
    private val teamConfigs: List<TeamConfig>,
    private val promoFeedDelegate: FixturePromoFeedDelegate,
    private val analyticsParamsMapper: AnalyticsParamsMapper,
    private val promoAnalyticsDelegate: PromoAnalyticsDelegate
) : ConfigurablePresenter<View, Configuration>(configuration), Presenter {

    override fun attachView(view: View) {
        super.attachView(view)
        brazeAnalytics.trackEvent(BrazeEvent.LandsOnMatches)

        // A null team, or a value that matches no KindEnum, falls back to MEN.
        val teamKind = configuration.team?.let { team ->
            TeamConfig.KindEnum.values().find { it.value == team }
        } ?: TeamConfig.KindEnum.MEN
        view.setSelectedTeam(teamKind)
        // updateTeamKind writes the resolved kind back into configuration.team. The default
        // arguments of track() then read a valid value.
        updateTeamKind(teamKind)

        view.setTabs(arrayOf<TabInfo>(
            DefaultTabInfo(
                resources.getString(R.string.matches_fixtures),
                FixturesTabFragment::class.java
            ),
            DefaultTabInfo(
                resources.getString(R.string.matches_results),
                ResultsTabFragment::class.java
            ),
            DefaultTabInfo(
                resources.getString(R.string.matches_premier_league),
                StandingsTabFragment::class.java
            )
        ))
        // The pager only moves when a tab was stored. A stored id that matches no Tab lands on
        // index 0.
        if (configuration.selectedTab != null) {
            view.setCurrentViewPagerItem(
                configuration.indexOfSelectedTabOrDefault(0),
                false
            )
        }
        track()
    }

    /**
     * indexOfFirst returns -1 when nothing matches, and that -1 is replaced by the default. For
     * example, an unknown id with default 0 gives 0.
     */
    private fun Configuration.indexOfSelectedTabOrDefault(default: Int): Int =
        Tab.values().indexOfFirst { it.id == selectedTab }.takeIf { it != -1 } ?: default

    override fun onTabSelected(index: Int) {
        // The pager index is used directly as a Tab.values() position, so the view's tab order
        // must match the enum order. An index outside that range throws.
        configuration = configuration.copy(selectedTab = Tab.values()[index].id)
        track(index = index)
    }

    override fun onTeamSelected(teamKind: TeamConfig.KindEnum) {
        updateTeamKind(teamKind)
        track(kind = teamKind)
    }

    /**
     * If no team config has this kind, nothing is emitted, but the configuration is still updated.
     */
    private fun updateTeamKind(teamKind: TeamConfig.KindEnum) {
        teamConfigs.find { it.kind == teamKind }?.let {
            teamTagSubject.onNext(it)
        }
        configuration = configuration.copy(team = teamKind.value)
    }

    /**
     * The defaults are evaluated on each call from the current configuration, so callers pass only
     * the value that just changed.
     */
    private fun track(
        index: Int = configuration.indexOfSelectedTabOrDefault(0),
        kind: TeamConfig.KindEnum = TeamConfig.KindEnum.values()
            .find { it.value == configuration.team } ?: TeamConfig.KindEnum.MEN
    ) {
        // This is an exhaustive when over the three team kinds, so adding a kind means adding a
        // state here.
        val state = when (kind) {
            TeamConfig.KindEnum.MEN -> ScreenTracker.State.MATCHES_MEN
            TeamConfig.KindEnum.WOMEN -> ScreenTracker.State.MATCHES_WOMEN
            TeamConfig.KindEnum.DEVELOPMENT_SQUAD -> ScreenTracker.State.MATCHES_ACADEMY
        }

        val tab = Tab.values()[index]
        val tabName: String = tab.analyticsName
        val sectionL2: String = tab.sectionL2

        // For fixtures, tracking happens only when the promo feed emits, and each emission records
        // the view again. The subscription is kept in disposables.
        if (tab == Tab.FIXTURES) {
            // The fixtures page view also reports which promo module is shown
            promoFeedDelegate.getPromoAsync()
                .subscribe { promoItem ->
                    screenTracker.track(
                        state,
                        tabName,
                        mapOf(
                            "cfcData.pageInfo.promoModule" to promoAnalyticsDelegate.analyticsName(
                                promoItem
                            ),
                            "cfcData.pageInfo.promoModuleView" to "true"
                        ),
                        trackPage(sectionL2)
                    )
                    // A null subsection is sent as an empty string.
                    userEngagementAnalytics.trackEvent(
                        PromoModuleViewed(
                            promoAnalyticsDelegate.analyticsName(
                                promoItem
                            ),
                            state.subsection.orEmpty(),
                            sectionL2
                        )
                    )
                }
                .apply { disposables.add(this) }
        } else {
            // Other tabs are recorded at once, with no extra page data.
            screenTracker.track(
                state,
                tabName,
                null,
                trackPage(sectionL2)
            )
        }
    }

    /**
     * ScreenTracker invokes this callback. It first converts the state into params.data, then tags
     * that same data with sectionL2 and only then sends the Firebase event, so the event carries
     * the section.
     */
    private fun trackPage(sectionL2: String): (ScreenTracker.UserEngagementTrackingParameters) -> Unit = { params ->
        analyticsParamsMapper.convertStateToParams(params.state, params.title, params.data)
        params.data.sectionL2(sectionL2)
        userEngagementAnalytics.trackEvent(FirebaseScreenViewEvent(params.data))
    }
}
