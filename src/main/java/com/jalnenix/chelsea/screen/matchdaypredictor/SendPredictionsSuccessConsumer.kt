/*
 * Handles the response to a prediction submission, branching on whether the response carries data.
 * With data, a first submission sets a Braze user attribute and sends submission events. Every
 * successful submission then forces a data refresh, reloads the tabs and tracks a feature
 * interaction. Without data, the error code decides whether the tabs are refreshed and the
 * already-voted dialog is shown. Every path ends by clearing refreshOnAuthLocked.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.SubmitToAnyMatchPredictorEvent
import co.ix.analytics.userengagement.SubmitToMatchPredictorEvent
import co.ix.chelsea.repository.model.ResponseData
import io.reactivex.functions.Consumer
import co.ix.chelsea.auth.gigya.loggedInStatus

class SendPredictionsSuccessConsumer(
        private val presenter: MatchDayPredictorScreenPresenter,
        private val answersSubmitted: Boolean
) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as ResponseData
        // A non-null data field marks success; otherwise only errorResponse is consulted.
        if (result.data != null) {
            // The first-submission events run only when answersSubmitted is false; run gives the
            // block a label, so return@run leaves the whole block.
            if (!answersSubmitted) run {
                presenter.brazeAnalytics.appboy.setCustomUserAttribute("PREDICTIONS_SUBMITTED", true)
                // If the subject has no value or any link up to the fixture is null, the fixture
                // events are skipped, but the spent-credits event still fires.
                presenter.gameUserStateSubject.value?.gameState?.nextGameFixture?.apply {
                    // A fixture without a season also skips the spent-credits event below
                    val season = season ?: return@run
                    val seasonID = season.id
                    val gameID = id

                    presenter.brazeAnalytics.trackPredictorSubmitted(seasonID, gameID, presenter.configuration.team)
                    if (presenter.debuggableSettings.newBrazeEventsEnabled) {
                        presenter.brazeAnalytics.trackEvent(BrazeEvent.PredictorSubmitted(gameID))
                    }
                    presenter.userEngagementAnalytics.trackEvent(SubmitToMatchPredictorEvent(seasonID, gameID))
                    val userInfo = presenter.userSettings.userInfo
                    presenter.userEngagementAnalytics.trackEvent(
                            SubmitToAnyMatchPredictorEvent.SubmitMatchEventBuilder().apply {
                                loginStatus(userInfo.loggedInStatus)
                                matchId(presenter.gameId)
                                userInfo?.authMethod?.let { loginMethod(it) }
                                userInfo?.authSocial?.let { loginSocial(it) }
                                presenter.analyticsValuesProvider.sectionL1?.let { sectionL1(it) }
                            }.build())
                }
                // Outside the fixture block, so it fires once per first submission even without a
                // fixture.
                presenter.userEngagementAnalytics.trackEvent(FacebookEvent("fb_mobile_spent_credits"))
            }

            // Set before refreshTabs, so the refresh it triggers sees the forced flag.
            presenter.forceDataRefresh = true
            presenter.refreshTabs()
            val userInfo = presenter.userSettings.userInfo
            presenter.userEngagementAnalytics.trackEvent(
                    FeatureInteraction.FeatureInteractionBuilder().apply {
                        section("play predictor")
                        sectionL2("next game")
                        loginStatus(userInfo.loggedInStatus)
                        matchId(presenter.gameId)
                        presenter.analyticsValuesProvider.sectionL1?.let { sectionL1(it) }
                        userInfo?.authMethod?.let { loginMethod(it) }
                        userInfo?.authSocial?.let { loginSocial(it) }
                        // The interaction label follows the flag passed at construction: true
                        // gives the resubmit label, false the game-completed label.
                        featureInteraction(if (answersSubmitted) "matchday predictor - resubmit prediction"
                                else "matchday predictor - game completed")
                    }.build())
        } else {
            // Code 400002 shows the already-voted dialog and reloads the tabs, and 400004 only
            // reloads them; any other code, or a null errorResponse, does neither.
            when (result.errorResponse?.code) {
                400002 -> {
                    presenter.view?.displayAlreadyVotedDialog()
                    presenter.refreshTabs()
                }
                400004 -> presenter.refreshTabs()
            }
        }
        // Reached on success and on every error code, so the flag is always cleared once a
        // response arrives.
        presenter.refreshOnAuthLocked = false
    }
}
