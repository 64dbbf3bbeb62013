/*
 * Sends engagement events to Facebook, Firebase or both, depending on each event's
 * trackingPlatform. Screen-view events update a current and previous screen name, and later
 * Firebase events are stamped with these names. The Firebase user id follows the user-id stream
 * from UserSettings.
 */
package co.ix.analytics.userengagement

import android.annotation.SuppressLint
import android.content.Context
import co.ix.chelsea.auth.gigya.UserSettings
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

/**
 * Suppresses the lint warning about the subscription result returned by subscribe in init not
 * being kept.
 */
@SuppressLint("CheckResult")
class UserEngagementAnalytics(
        context: Context,
        userSettings: UserSettings,
        val userEngagementAnalyticsStorage: UserEngagementAnalyticsStorage,
) {

    val firebaseAnalytics: FirebaseAnalytics

    private val facebookEventsLogger: AppEventsLogger

    /**
     * Updated only by FirebaseScreenViewEvent instances. Both names stay null until the first
     * screen view, and previousScreenName stays null until the second.
     */
    private var currentScreenName: String? = null

    private var previousScreenName: String? = null

    private val appsFlyerId: String?

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        facebookEventsLogger = AppEventsLogger.newLogger(context)
        appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        // Every user id change is forwarded to Firebase as a nullable value; stream errors are
        // only logged.
        userSettings.observeUserIdChange()
                .subscribe({ userId -> firebaseAnalytics.setUserId(userId.toNullable()) },
                        { Timber.e(it) })
    }

    fun trackEvent(event: EngagementEvent) {

        // Names are cached before logging, so a screen view for B after A carries cfc_page_title B
        // and cfc_previous_page A.
        if (event is FirebaseScreenViewEvent) {
            cacheScreenNames(event)
        }

        val platform = event.trackingPlatform

        val platformAll = EngagementEvent.Platform.ALL

        if (platform == EngagementEvent.Platform.FACEBOOK || platform == platformAll) {
            // Facebook is logged before the Firebase-only keys below are added to the event's
            // params.
            facebookEventsLogger.logEvent(event.name, event.params.bundle)
        }

        if (platform == EngagementEvent.Platform.FIREBASE || platform == platformAll) {
            // These keys are added to the event's own params, so tracking the same event again
            // puts them again.
            event.params.putIfExists("cfc_previous_page", previousScreenName)
            event.params.putIfExists("cfc_page_title", currentScreenName)
            event.params.putIfExists("dev_key", "YOUR_APPSFLYER_DEV_KEY")
            event.params.putIfExists("af_id", appsFlyerId)
            firebaseAnalytics.logEvent(event.name, event.params.bundle)
        }
    }

    private fun cacheScreenNames(event: FirebaseScreenViewEvent) {
        previousScreenName = currentScreenName
        // If the bundle is null or lacks SCREEN_NAME, the current name becomes null.
        currentScreenName = event.params.bundle?.getString(FirebaseAnalytics.Param.SCREEN_NAME)
    }
}
