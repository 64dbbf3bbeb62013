/*
 * Routes swimlane clicks on the follow screen through the shared swimlane click handling, tagged
 * with the "follow" analytics data and the "Follow" label.
 */
package com.jalnenix.chelsea.screen.follow.delegate

import android.content.res.Resources

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.swimlane.SwimlineClicksDelegate

class FollowSwimlineClicksDelegate(
		router: UriRouter,
		authManager: AuthManager,
		dialogFactory: DialogsFactory,
		resources: Resources,
		userEngagementAnalytics: UserEngagementAnalytics) :
		SwimlineClicksDelegate(router, authManager, dialogFactory, resources, userEngagementAnalytics,
							   SwimlineClicksDelegate.AnalyticsData("follow"), "Follow") {

	/**
	 * Returns null whatever the place type, index, scheduling ID or name, so this screen supplies
	 * no finding-method template.
	 */
	override fun getFindingMethodTemplate(placeType: String, placeIndex: Int, schedulingID: String?, placeName: String): String? = null
}
