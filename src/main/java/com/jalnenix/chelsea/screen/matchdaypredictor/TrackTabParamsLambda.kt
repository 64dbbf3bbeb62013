/*
 * Sends a Firebase screen-view event for one predictor tab. First the presenter's mapper fills the
 * shared parameter data from the tracking state, title and data. Then values specific to the tab
 * are added, and finally the event is reported through the presenter's analytics. It is a function
 * object, so it can be passed wherever a tracking-parameters callback is expected.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.ScreenTracker

import com.jalnenix.common.base.activity.tabs.TabInfo

class TrackTabParamsLambda(private val entry: Map.Entry<MatchDayPredictorScreenContract.Tab, TabInfo>, private val presenter: MatchDayPredictorScreenPresenter) : (ScreenTracker.UserEngagementTrackingParameters) -> Unit{

    override fun invoke(params: ScreenTracker.UserEngagementTrackingParameters): Unit = with(presenter) {
        // Populate application-level parameters from user engagement tracking module
        analyticsParamsMapper.convertStateToParams(
            params.state,
            params.title,
            params.data
        )

        // Populate event-specific parameters
        when (entry.key) {
            // The next-game and results tabs both add the match id, but each reads its own section
            // value: sectionL1 here and resultsSectionL1 for results. In every branch a null
            // section value is simply not written.
            MatchDayPredictorScreenContract.Tab.NEXT_GAME -> {
                params.data.putInt("cfc_match_id", getGameId())
                // Set "cfc_section_l1" parameter
                analyticsValuesProvider.sectionL1?.let { params.data.putString("cfc_section_l1", it) }
            }
            MatchDayPredictorScreenContract.Tab.RESULTS -> {
                // Set "cfc_section_l1" parameter
                analyticsValuesProvider.resultsSectionL1?.let { params.data.putString("cfc_section_l1", it) }
                params.data.putInt("cfc_match_id", getGameId())
            }
            else -> {
                // Set "cfc_section_l1" parameter
                analyticsValuesProvider.sectionL1?.let { params.data.putString("cfc_section_l1", it) }
            }
        }

        // The event wraps the same data object that was filled above, so every value put there is
        // sent.
        userEngagementAnalytics.trackEvent(FirebaseScreenViewEvent(params.data))
    }}
