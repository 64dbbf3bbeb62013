/*
 * Decides whether a Braze push becomes a system notification and hands the pushes it keeps to
 * Braze's default factory. Both createNotification overloads end in the payload version. That
 * version reads the deep link and an optional badge id from the Braze extras, may turn a badge
 * push into an in-app message event, and suppresses some cfcapp deep links depending on whether
 * the app is visible and on remote config. A push is built only while the ALL subscription exists
 * and is subscribed.
 */
package com.jalnenix.chelsea.notification

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Bundle

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.chelsea.auth.gigya.UserSettings

import com.appboy.IAppboyNotificationFactory
import com.appboy.configuration.AppboyConfigurationProvider
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.push.AppboyNotificationFactory
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.follow.configuration.BadgeAchievedConfiguration
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import com.jalnenix.common.notification.NotificationSubscriptionManager

class ChelseaNotificationFactory(
    val subscriptionManager: NotificationSubscriptionManager,
    val brazeAnalytics: BrazeAnalytics,
    val userSettings: UserSettings,
    val appStatus: AppStatus,
    val remoteConfigManager: RemoteConfigManager,
) : IAppboyNotificationFactory {

    val defaultNotificationFactory: AppboyNotificationFactory = AppboyNotificationFactory.getInstance()

    /**
     * This is assigned from outside. While it is null, live-stream pushes still follow the
     * visibility rule, but no feed refresh happens.
     */
    var liveStreamInteractor: LiveStreamInteractor? = null

    override fun createNotification(
        configurationProvider: AppboyConfigurationProvider?,
        context: Context?,
        notificationExtras: Bundle,
        extrasJson: Bundle?,
    ): Notification? {
        // The four-argument payload constructor is used only when JSON extras are present.
        val payload = when {
            extrasJson != null -> BrazeNotificationPayload(
                context,
                configurationProvider,
                notificationExtras,
                extrasJson,
            )
            else -> BrazeNotificationPayload(context, configurationProvider, notificationExtras)
        }

        return createNotification(payload)
    }

    override fun createNotification(payload: BrazeNotificationPayload?): Notification? {
        val deeplink = payload?.appboyExtras?.getString("uri").orEmpty()
        val badgeId = payload?.appboyExtras?.getString("badgeId")
        // With the app in the foreground, a badge push is tracked as an in-app message trigger and
        // counts as shown, which suppresses the push. With the app hidden, the uri in the
        // notification extras is replaced by the badge screen uri and the push goes on to the
        // checks below. Those checks use the deeplink read above, from before this rewrite.
        val inAppMessageShown = if (badgeId != null) {
            if (!appStatus.isAppHidden()) {
                brazeAnalytics.trackEvent(BrazeEvent.InAppMessageTrigger(badgeId))
                true
            } else {
                val badge = BadgeAchievedConfiguration(badgeId).uri.toString()
                payload?.notificationExtras?.putString("uri", badge)
                false
            }
        } else false

        // Suppress the push if it was shown in-app or its deep link target should not notify now
        val isDisabled = if (!inAppMessageShown) {
            val uri = Uri.parse(deeplink)

            if (uri.scheme == "cfcapp") {
                when (uri.host) {
                    LiveStreamVideoConfiguration().uri.host -> {
                        // Refresh the live stream feed
                        liveStreamInteractor?.liveStream?.refresh()

                        !appStatus.isAppHidden()
                    }
                    PredictionsGameConfiguration().uri.host -> {
                        // Example: if the feature flag is cached as true, the result is false and
                        // the push shows. If the flag is false or missing, the push shows only
                        // when the user was invited and predictions_game_enable_invites is cached
                        // as true.
                        if (remoteConfigManager.getCachedBoolean("predictions_game_enable_feature") == true) {
                            false
                        } else {
                            !userSettings.invitedToPredictionsGame ||
                                remoteConfigManager.getCachedBoolean("predictions_game_enable_invites") != true
                        }
                    }
                    else -> false
                }
            } else false
        } else true

        return if (!isDisabled) {
            val notificationSubscription = subscriptionManager.getSubscription(SUBSCRIPTION_ALL)
            notificationSubscription?.takeIf { it.isSubscribed }?.run {
                defaultNotificationFactory.createNotification(payload)
            }
        } else {
            null
        }
    }
}
