/*
 * Holds one screen view and lists of engagement and Braze events, and sends them to whichever
 * trackers the caller passes in. executeWith tracks the screen first, then engagement events, then
 * Braze events; a null tracker or a null list skips only its own part. When both engagement
 * analytics and screen-view params are present, the screen view goes through a callback that also
 * sends a Firebase screen-view event.
 */
package com.jalnenix.chelsea.analytics

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.EngagementEvent
import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper

class AnalyticsAction @JvmOverloads constructor(
        private val screenStateParams: ScreenStateParams?,
        private val userEngagementEvents: List<EngagementEvent>? = null,
        private val brazeEvents: List<BrazeEvent>? = null
) {
    fun executeWith(
            screenTracker: ScreenTracker?,
            userEngagementAnalytics: UserEngagementAnalytics?,
            brazeAnalytics: BrazeAnalytics?,
            analyticsParamsMapper: AnalyticsParamsMapper
    ) {
        if (screenStateParams != null && screenTracker != null) {
            // if new UE analytics enabled - send new screen view event
            if (userEngagementAnalytics != null && screenStateParams.userEngagementScreenViewParams != null) {
                // Inside the callback the mapper fills it.data first, then the extra params are
                // merged over it, so an extra key replaces a mapper key of the same name; the
                // event is sent only after both steps.
                screenTracker.track(screenStateParams.adobeState, screenStateParams.analyticsTitle, screenStateParams.adobeParams) {
                    analyticsParamsMapper.convertStateToParams(it.state, it.title, it.data)
                    (it.data).bundle.putAll(screenStateParams.userEngagementScreenViewParams.bundle)
                    userEngagementAnalytics.trackEvent(FirebaseScreenViewEvent(it.data))
                }
            } else {
                screenTracker.track(screenStateParams.adobeState, screenStateParams.analyticsTitle, screenStateParams.adobeParams)
            }
        }

        // if new UE analytics enabled - send new events
        if (userEngagementAnalytics != null && userEngagementEvents != null) {
            // Events go out in list order, with no de-duplication.
            for (engagementEvent in userEngagementEvents) {
                userEngagementAnalytics.trackEvent(engagementEvent)
            }
        }

        if (brazeAnalytics != null && brazeEvents != null) {
            for (brazeEvent in brazeEvents) {
                brazeAnalytics.trackEvent(brazeEvent)
            }
        }
    }
}
