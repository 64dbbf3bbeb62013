/*
 * Drives the check-in information screen from the live scoreboard feed of one match. Each
 * MatchSummary update stores its fixture and turns it into CheckInInfo for the view. For a fresh
 * check-in it also sends Braze and user-engagement analytics once. The share action reads the
 * stored fixture, so sharing does nothing until a summary with a fixture has arrived.
 */
package com.jalnenix.chelsea.screen.matchcheckin

import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.CheckInEvent
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.repository.base.CachedLiveFeed
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterDelegate

import io.swagger.client.model.Fixture
import io.swagger.client.model.MultilangBootstrap
import com.jalnenix.chelsea.model.asCheckinInfo
import com.jalnenix.chelsea.model.convertSeasonName
import com.jalnenix.chelsea.model.getAnalyticsTeamType

class MatchCheckInInformationScreenPresenter(
    private val bootstrap: MultilangBootstrap,
    sportInteractor: SportInteractor,
    private val configuration: MatchCheckInInformationScreenContract.Configuration,
    private val router: UriRouter,
    private val resources: Resources,
    private val sharingManager: SharingManager,
    private val brazeAnalytics: BrazeAnalytics,
    private val userEngagementAnalytics: UserEngagementAnalytics
) : SingleFeedPresenter<MatchCheckInInformationScreenContract.View, MatchSummary, MatchSummary>(),
    MatchCheckInInformationScreenContract.Presenter,
    RestorablePresenter by RestorablePresenterDelegate("") {

    /**
     * Kept in restorable presenter state, so the check-in analytics are not sent again when the
     * presenter is restored.
     */
    private var tracked: Boolean by state.default(false)
    override val feed: CachedLiveFeed<MatchSummary> = sportInteractor.scoreboard.get(configuration.matchId)

    private var fixture: Fixture? = null

    override fun attachView(view: MatchCheckInInformationScreenContract.View) {
        super.attachView(view)
        // Only newCheckin == true picks the successfully-checked-in title, and both false and null
        // fall to the all-check-ins title.
        val title = resources.getString(
            when (configuration.newCheckin) {
                true -> R.string.check_in_successfully_checked_in
                else -> R.string.full_profile_all_check_ins_title
            }
        )
        view.setTitle(title)
    }

    override fun onShareCheckInClick() {
        val mobileSharingUrl = fixture?.mobileSharingUrl

        // With a fixture, the share event is tracked even when its sharing URL is null, and
        // sectionL1 and sharingUrl are set only when non-null.
        fixture?.let { fixture ->
            userEngagementAnalytics.trackEvent(ShareEvent.ShareEventBuilder().apply {
                section("matches")
                        matchID(fixture.id)
                fixture.getAnalyticsTeamType(bootstrap)?.let(::sectionL1)
                mobileSharingUrl?.let(::sharingUrl)
            }.build())
        }

        // With no URL no share is started, though the event above may already have been tracked.
        if (mobileSharingUrl != null) {
            sharingManager.share(mobileSharingUrl, resources.getString(R.string.share_check_in_message), null)
        }
    }

    override fun onData(data: MatchSummary) {
        view?.onLoaded()
        // An update without a fixture clears the stored one, so a later share click does nothing.
        fixture = data.fixture?.also {
            view?.showCheckInInfo(it.asCheckinInfo(bootstrap, resources))
        }

        // Runs on the first update of a new check-in. The flag is set before the fixture check, so
        // it flips even if that update had no fixture.
        if (configuration.newCheckin == true && !tracked) {
            tracked = true

            fixture?.let { fixture ->
                brazeAnalytics.trackEvent(
                    BrazeEvent.MatchCheckIn(
                        season = fixture.season.convertSeasonName(
                            resources,
                            R.string.braze_match_season_name_format
                        ),
                        matchId = fixture.id,
                        competition = fixture.competitionStage?.competition?.id
                    )
                )

                userEngagementAnalytics.trackEvent(CheckInEvent.EventBuilder().apply {
                    section("matches")
                            matchID(fixture.id)
                    fixture.getAnalyticsTeamType(bootstrap)?.let { sectionL1(it) }
                }.build())
            }
        }
    }
}
