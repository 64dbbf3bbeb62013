/*
 * Adapts the shared swimlane click handling for the follow screen. The constructor passes its
 * router, auth manager, dialog factory, resources and analytics straight to the base class, and
 * adds fixed analytics data "follow" and the label "Follow".
 */
package com.jalnenix.chelsea.screen.follow

import android.content.res.Resources

import com.jalnenix.chelsea.activity.DialogsFactory
import co.ix.analytics.userengagement.UserEngagementAnalytics
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.navigation.base.UriRouter
import com.jalnenix.chelsea.swimlane.SwimlineClicksDelegate

class FollowSwimlineClicksDelegate(
    router: UriRouter,
    authManager: AuthManager,
    dialogFactory: DialogsFactory,
    resources: Resources,
    userEngagementAnalytics: UserEngagementAnalytics
) : SwimlineClicksDelegate(
    router,
    authManager,
    dialogFactory,
    resources,
    userEngagementAnalytics,
    SwimlineClicksDelegate.AnalyticsData("follow"),
    "Follow"
) {

    /**
     * Returns null for every argument, so this subclass never builds a finding-method template
     * string.
     */
    override fun getFindingMethodTemplate(placeType: String, index: Int, extra: String?, placeName: String): String? = null

}
