/*
 * Specializes the shared swimlane click handling for the watch screen. The superclass receives
 * analytics data tagged "watch" with a null second value and the label "Watch". This subclass
 * builds the pipe-separated finding-method template.
 */
package com.jalnenix.chelsea.screen.watch

import android.content.res.Resources
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.swimlane.SwimlineClicksDelegate
import com.jalnenix.chelsea.ext.handleUrlTemplate

class WatchSwimlineClicksDelegate(router: UriRouter,
                                  authManager: AuthManager,
                                  dialogFactory: DialogsFactory,
                                  resources: Resources,
                                  userEngagementAnalytics: UserEngagementAnalytics) : SwimlineClicksDelegate (router, authManager, dialogFactory, resources, userEngagementAnalytics, SwimlineClicksDelegate.AnalyticsData("watch", null),"Watch") {


    override fun getFindingMethodTemplate(placeType: String, index:Int, id: String?,placeName:String): String? {
        // Example: placeType "video", index 0, a null id and placeName "Latest" give the pairs
        // type=video, place_location=watch and place_name=Latest. The id becomes an empty string
        // through orEmpty, and position becomes "1", since positions count from one. {title} gets
        // no pair here.
        return "{type}|{place_location}|{place_name}|{id}|{title}|{position}".handleUrlTemplate(
                *arrayOf("type" to placeType,      "place_location" to "watch", "place_name" to placeName, "id" to id.orEmpty(), "position" to (index+1).toString()))
    }
}
