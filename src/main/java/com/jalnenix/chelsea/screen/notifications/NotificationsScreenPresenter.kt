/*
 * Backs the notification settings screen. It turns the subscriptions held by notificationManager
 * into a list of toggles, dividers and section headers, and hands that list to the view. Each
 * toggle flips one or more subscriptions, mirrors the new state to appboy as custom user
 * attributes, and then rebuilds the whole list. Predictor entries are shown only when remote
 * config or an invite allows it. When debuggableSettings.isUpdatedPlayPredictorEnabled is on, each
 * team's predictor subscriptions are folded into a single team toggle. appboy is asked to flush
 * its data when the view detaches.
 */
package com.jalnenix.chelsea.screen.notifications

import android.content.res.Resources

import co.ix.analytics.braze.AppboyWrapper
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.provider.SimpleDelegateItem
import com.jalnenix.common.base.provider.StringDelegateItem
import com.jalnenix.common.notification.NotificationSubscription
import com.jalnenix.common.notification.NotificationSubscriptionManager

import java.util.Locale

import timber.log.Timber

/**
 * Subscription ids that are grouped under the supporters club section header in
 * updateNotificationData.
 */
val SUPPORTERS_CLUB_CHAT_SUBSCRIPTION_IDS = setOf("SUPPORTERS_CLUB_CHAT_REPLIES", "SUPPORTERS_CLUB_SECRETARY_ANNOUNCEMENTS")

class NotificationsScreenPresenter(
        private val notificationManager: NotificationSubscriptionManager,
        private val appboy: AppboyWrapper,
        private val analytics: ScreenTracker,
        private val remoteConfigManager: RemoteConfigManager,
        private val userSettings: UserSettings,
        private val resources: Resources,
        private val debuggableSettings: DebuggableSettings
) : BasePresenter<NotificationsScreenContract.View>(), NotificationsScreenContract.Presenter {

    // super.attachView runs first so that the view is already set when updateNotificationData
    // checks for it; otherwise nothing would be rendered.
    override fun attachView(view: NotificationsScreenContract.View) {
        super.attachView(view)
        analytics.track(ScreenTracker.State.PROFILE_SETTINGS_NOTIFICATIONS)
        updateNotificationData()
    }

    // Attribute changes made by toggles are flushed as soon as the screen goes away.
    override fun detachView(view: NotificationsScreenContract.View) {
        super.detachView(view)
        appboy.requestImmediateDataFlush()
    }

    // Returns -1 when nothing matches; dividers and headers are skipped because only
    // NotificationSettingOption items are tested. It works on the list as it currently stands, so
    // items inserted earlier shift the index.
    fun firstIndexOfAny(list: List<Any>, elements: Set<String>) =
            list.indexOfFirst { it is NotificationSettingOption && elements.contains(it.id) }

    // isChecked holds the state before the tap, so every branch applies its opposite.
    override fun onOptionToggled(option: NotificationSettingOption) {
        Timber.i("Notification option toggled: $option")

        val subscription = notificationManager.getSubscription(option.id)

        // Under the updated predictor flag, a team toggle switches that team's whole id group; ids
        // that getSubscription doesn't find come back as null and are ignored.
        if (debuggableSettings.isUpdatedPlayPredictorEnabled) {
            if (option.id == "PREDICTIONS_WOMEN_TEAM") {
                val womenSubscriptions = NotificationSubscriptionsIds.PREDICTIONS_WOMEN_IDS.map(notificationManager::getSubscription)
                setSubscriptionsStatus(!option.isChecked, womenSubscriptions)
            } else if (option.id == "PREDICTIONS_MEN_TEAM") {
                val menSubscriptions = NotificationSubscriptionsIds.PREDICTIONS_MEN_IDS.map(notificationManager::getSubscription)
                setSubscriptionsStatus(!option.isChecked, menSubscriptions)
            }
        }

        // A null subscription skips the flip and the attribute push, but the list is still
        // rebuilt.
        if (subscription != null) {
            if (option.isChecked) {
                subscription.unsubscribe()
            } else {
                subscription.subscribe()
            }

            appboy.setCustomUserAttribute(subscription.subscriptionId, subscription.isSubscribed)
        }
        // Rebuilding refreshes isChecked, and also canBeSwitched for every other row when the
        // "ALL" option changed.
        updateNotificationData()
    }

    // Null entries are skipped entirely, both for the state change and for the appboy attribute.
    fun setSubscriptionsStatus(newValue: Boolean, subscriptions: List<NotificationSubscription?>) {
        subscriptions.forEach {
            if (newValue) {
                it?.subscribe()
            } else {
                it?.unsubscribe()
            }
            if (it != null) appboy.setCustomUserAttribute(it.subscriptionId, it.isSubscribed)
        }
    }

    fun updateNotificationData() {
        // A missing "ALL" subscription counts as off, so only the "ALL" row stays switchable.
        val masterSubscriptionEnabled = notificationManager.getSubscription("ALL")?.isSubscribed
                ?: false

        // getCachedBoolean results are compared with == true, so a null cached value counts as
        // disabled.
        val showPredictorGameFeatureEnabled = remoteConfigManager.getCachedBoolean("predictions_game_enable_feature") == true
                || (userSettings.invitedToPredictionsGame
                && remoteConfigManager.getCachedBoolean("predictions_game_enable_invites") == true)

        // These values are computed before the view check, but reading them has no effect here, so
        // returning early is harmless.
        val view = (view ?: return)

        val list = notificationManager.subscriptions.mapNotNull { option ->
            val isShow = when (option.subscriptionId) {
                in NotificationSubscriptionsIds.PREDICTIONS_MEN_IDS -> showPredictorGameFeatureEnabled
                in NotificationSubscriptionsIds.PREDICTIONS_WOMEN_IDS ->
                    showPredictorGameFeatureEnabled && userSettings.language == Locale.ENGLISH.language
                else -> true
            }

            // Women's predictor ids also require the user's language to equal English; a filtered
            // option yields no row.
            if (!isShow) return@mapNotNull null

            // Only the men's and women's GAME_OPENS subscriptions become visible rows: their
            // checked state stands for the team, and they stay switchable even when "ALL" is off.
            // The rest of each group maps to null and is dropped.
            if (debuggableSettings.isUpdatedPlayPredictorEnabled) {
                when {
                    option.subscriptionId in NotificationSubscriptionsIds.PREDICTIONS_MEN_IDS -> {
                        if (option.subscriptionId == "PREDICTIONS_GAME_OPENS") {
                            NotificationSettingOption("PREDICTIONS_MEN_TEAM", R.string.notification_settings_play_predictor_mens_team,
                                    isChecked = option.isSubscribed,
                                    canBeSwitched = true)
                        } else null
                    }
                    option.subscriptionId in NotificationSubscriptionsIds.PREDICTIONS_WOMEN_IDS -> {
                        if (option.subscriptionId == "PREDICTIONS_WOMEN_GAME_OPENS") {
                            NotificationSettingOption("PREDICTIONS_WOMEN_TEAM", R.string.notification_settings_play_predictor_womens_team,
                                    isChecked = option.isSubscribed,
                                    canBeSwitched = true)
                        } else {
                            null
                        }
                    }
                    else -> {
                        // Any other row can be switched only while "ALL" is subscribed; the "ALL"
                        // row itself always can.
                        NotificationSettingOption(option.subscriptionId, option.labelId,
                                isChecked = option.isSubscribed,
                                canBeSwitched = masterSubscriptionEnabled || option.subscriptionId == "ALL")
                    }
                }
            } else {
                NotificationSettingOption(
                        option.subscriptionId,
                        option.labelId,
                        isChecked = option.isSubscribed,
                        canBeSwitched = masterSubscriptionEnabled || option.subscriptionId == "ALL"
                )
            }
        }.toMutableList<Any>()

        // Header indices are looked up in the list as it already stands, including items inserted before
        if (list.size > 1) {
            // [X, A, B] becomes [divider, X, divider, A, B], which fences off the first item; a
            // list of zero or one items gets no dividers.
            list.add(0, SimpleDelegateItem(R.layout.delegate_notification_divider))
            list.add(2, SimpleDelegateItem(R.layout.delegate_notification_divider))
        }

        if (debuggableSettings.isUpdatedPlayPredictorEnabled) {
            val predictionHeaderIndex = firstIndexOfAny(list, NotificationSubscriptionsIds.PREDICTIONS_IDS)
            if (predictionHeaderIndex >= 0) {
                list.add(predictionHeaderIndex, StringDelegateItem(R.layout.delegate_notification_section_title,
                        resources.getString(R.string.predictor_landing_title)))
            }
        } else {
            // The men's header is inserted first. So if women's rows began at 7 and the men's
            // header went in at 5, the women's lookup finds 8 and places its header there.
            val mensHeaderIndex = firstIndexOfAny(list, NotificationSubscriptionsIds.PREDICTIONS_MEN_IDS)
            if (mensHeaderIndex >= 0) {
                list.add(mensHeaderIndex, StringDelegateItem(R.layout.delegate_notification_section_title,
                        resources.getString(R.string.notification_settings_play_predictor_mens_header)))
            }
            val womensHeaderIndex = firstIndexOfAny(list, NotificationSubscriptionsIds.PREDICTIONS_WOMEN_IDS)
            if (womensHeaderIndex >= 0) {
                list.add(womensHeaderIndex, StringDelegateItem(R.layout.delegate_notification_section_title,
                        resources.getString(R.string.notification_settings_play_predictor_womens_header)))
            }
        }

        // This runs after the predictor headers, so its index already accounts for them.
        val supporterClubsHeaderIndex = firstIndexOfAny(list, SUPPORTERS_CLUB_CHAT_SUBSCRIPTION_IDS)
        if (supporterClubsHeaderIndex >= 0) {
            list.add(supporterClubsHeaderIndex, StringDelegateItem(R.layout.delegate_notification_section_title,
                    resources.getString(R.string.notifications_supporters_clubs_title)))
        }

        // toList hands the view a copy, separate from the mutable working list.
        view.setItems(list.toList())
    }
}
