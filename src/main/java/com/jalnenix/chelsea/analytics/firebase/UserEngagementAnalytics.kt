/*
 * Sends engagement events to Firebase Analytics, the Facebook app-events logger, or both,
 * according to each event's tracking platform. Every FirebaseScreenViewEvent shifts the current
 * and previous screen names, and those names are stamped onto each event sent to Firebase. A
 * screen view must therefore be tracked before the events that should carry its page. The class
 * also keeps the Firebase user id in step with the user settings.
 */
package com.jalnenix.chelsea.analytics.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import co.ix.chelsea.auth.gigya.UserSettings

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalnenix.chelsea.storage.UserEngagementAnalyticsStorage

import timber.log.Timber

@SuppressLint("CheckResult")
class UserEngagementAnalytics(
    context: Context,
    userSettings: UserSettings,
    private val userEngagementAnalyticsStorage: UserEngagementAnalyticsStorage
) {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val facebookEventsLogger: AppEventsLogger = AppEventsLogger.newLogger(context)
    private var previousScreenName: String? = null
    private var currentScreenName: String? = null

    init {
        userSettings.observeUserIdChange().subscribe({
            // An absent user id becomes null, and stream errors are only logged.
            firebaseAnalytics.setUserId(it.toNullable())
        }, { Timber.e(it) })
    }

    fun trackEvent(engagementEvent: EngagementEvent) {
        // Screen views move the current screen into the "previous page" slot
        if (engagementEvent is FirebaseScreenViewEvent) {
            previousScreenName = currentScreenName
            // For example, after screens A then B, previous is A and current is B. A screen view
            // with no name sets current to null.
            currentScreenName = engagementEvent.params.bundle.getString(FirebaseAnalytics.Param.SCREEN_NAME)
        }
        val trackingPlatform = engagementEvent.trackingPlatform
        if (trackingPlatform === EngagementEvent.Platform.FACEBOOK || trackingPlatform === EngagementEvent.Platform.ALL) {
            // This runs before the page params below are added, so an event sent to both platforms
            // reaches Facebook without this call's page params.
            facebookEventsLogger.logEvent(engagementEvent.name, engagementEvent.params.bundle)
        }
        if (trackingPlatform === EngagementEvent.Platform.FIREBASE || trackingPlatform === EngagementEvent.Platform.ALL) {
            with(engagementEvent.params) {
                putIfExists("cfc_previous_page", previousScreenName)
                putIfExists("cfc_page_title", currentScreenName)

                // Logs a copy of the bundle, so later edits to these params do not change what was
                // handed to Firebase.
                firebaseAnalytics.logEvent(engagementEvent.name, Bundle(bundle))
            }
        }
    }
}
