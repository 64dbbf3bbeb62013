/*
 * Presenter for the legacy thank-you screen with no view contract. It exposes the router,
 * engagement analytics and configuration as public properties for the fragment, while the
 * ScreenTracker is passed only to the constructor.
 */
package com.jalnenix.chelsea.screen.authorisation

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.common.base.mvp.BasePresenter

class ThankYouScreenPresenter(
    val router: UriRouter,
    analytics: ScreenTracker,
    val userEngagementAnalytics: UserEngagementAnalytics,
    val configuration: ThankYouLegacyScreenConfiguration
) : BasePresenter<Nothing?>()
