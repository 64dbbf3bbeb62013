/*
 * Defines the subscription ids and builds the app's fixed set of notification subscriptions on top
 * of SimpleNotificationSubscriptionManager. Each ChelseaNotificationSubscription gets the shared
 * storage, its id, a label string resource and a boolean. That boolean is true for most entries,
 * false for the academy live event, and taken from
 * debuggableSettings.isUpdatedPlayPredictorEnabled for four predictor entries. Once the list is
 * built, the constructor runs a one-time unsubscribe of the women's live-event subscription,
 * guarded by a flag in storage.
 */
package com.jalnenix.chelsea.notification

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.common.notification.SimpleNotificationSubscriptionManager
import com.jalnenix.common.storage.Storage

/**
 * This is the master switch: ChelseaNotificationFactory builds no push unless this subscription is
 * present and subscribed.
 */
const val SUBSCRIPTION_ALL = "ALL"

/**
 * These ids are also the Braze attribute names written by syncNotificationsSettings, and
 * getSubscription looks entries up by them.
 */
const val SUBSCRIPTION_LIVE_EVENT = "LIVE_EVENT"

const val SUBSCRIPTION_LIVE_EVENT_WOMEN = "LIVE_EVENT_WOMEN"

const val SUBSCRIPTION_LIVE_EVENT_ACADEMY = "LIVE_EVENT_ACADEMY"

const val SUBSCRIPTION_CHECK_IN = "CHECK_IN"

const val SUBSCRIPTION_MATCH_CENTRE_LIVE_STREAM_VIDEO = "MATCH_CENTRE_LIVE_STREAM_VIDEO"

const val SUBSCRIPTION_LIVE_STREAM_VIDEO = "LIVE_STREAM_VIDEO"

const val SUBSCRIPTION_REPLY_ON_COMMENT = "REPLY_ON_COMMENT"

const val SUBSCRIPTION_APP_MARKETING = "APP_MARKETING"

const val SUBSCRIPTION_PREDICTIONS_GAME_OPENS = "PREDICTIONS_GAME_OPENS"

/**
 * Here and in a few other constants, the stored string differs from the constant name. Lookups and
 * Braze attributes use the string value, so the value is what must stay stable.
 */
const val SUBSCRIPTION_PREDICTIONS_GAME_MATCHDAY = "PREDICTIONS_GAME_MATCHDAY_REMINDER"

const val SUBSCRIPTION_PREDICTIONS_GAME_RESULTS_ANNOUNCED = "PREDICTIONS_GAME_RESULTS_ANNOUNCED"

const val SUBSCRIPTION_PREDICTIONS_WOMEN_GAME_OPENS = "PREDICTIONS_WOMEN_GAME_OPENS"

const val SUBSCRIPTION_PREDICTIONS_WOMEN_GAME_MATCHDAY = "PREDICTIONS_WOMEN_GAME_MATCHDAY_REMINDER"

const val SUBSCRIPTION_PREDICTIONS_WOMEN_RESULTS_ANNOUNCED = "PREDICTIONS_WOMEN_GAME_RESULTS_ANNOUNCED"

const val SUBSCRIPTION_SUPPORTERS_CLUB_CHAT_REPLY = "SUPPORTERS_CLUB_CHAT_REPLIES"

const val SUBSCRIPTION_SUPPORTERS_CLUB_SECRETARY_ANNOUNCEMENTS = "SUPPORTERS_CLUB_SECRETARY_ANNOUNCEMENTS"

/**
 * Storage key for the flag that marks the one-time women's live-event reset as done.
 */
private const val KEY_LIVE_EVENT_WOMEN_RESET = "RESET_LIVE_EVENT_WOMEN_AT_FIRST_LAUNCH"

/**
 * The men's and women's predictor entries reuse the same label resources, so only their ids tell
 * them apart.
 */
class ChelseaNotificationManager(storage: Storage, debuggableSettings: DebuggableSettings) :
    SimpleNotificationSubscriptionManager(
        listOfNotNull(
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_ALL, R.string.notifications_all, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_LIVE_EVENT, R.string.notifications_live_match_men, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_LIVE_EVENT_WOMEN, R.string.notifications_live_match_women, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_LIVE_EVENT_ACADEMY, R.string.notifications_live_match_academy, false),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_CHECK_IN, R.string.notifications_match_check_in, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_MATCH_CENTRE_LIVE_STREAM_VIDEO, R.string.notifications_match_live_stream, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_LIVE_STREAM_VIDEO, R.string.notifications_live_stream, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_REPLY_ON_COMMENT, R.string.notifications_reply_on_comments, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_APP_MARKETING, R.string.notifications_club_partner_offers_promos, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_PREDICTIONS_GAME_OPENS, R.string.notifications_when_game_opens, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_PREDICTIONS_GAME_MATCHDAY, R.string.notifications_game_reminder, debuggableSettings.isUpdatedPlayPredictorEnabled),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_PREDICTIONS_GAME_RESULTS_ANNOUNCED, R.string.notifications_game_results_announced, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_PREDICTIONS_WOMEN_GAME_OPENS, R.string.notifications_when_game_opens, debuggableSettings.isUpdatedPlayPredictorEnabled),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_PREDICTIONS_WOMEN_GAME_MATCHDAY, R.string.notifications_game_reminder, debuggableSettings.isUpdatedPlayPredictorEnabled),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_PREDICTIONS_WOMEN_RESULTS_ANNOUNCED, R.string.notifications_game_results_announced, debuggableSettings.isUpdatedPlayPredictorEnabled),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_SUPPORTERS_CLUB_CHAT_REPLY, R.string.notifications_supporters_clubs_reply, true),
            ChelseaNotificationSubscription(storage, SUBSCRIPTION_SUPPORTERS_CLUB_SECRETARY_ANNOUNCEMENTS, R.string.notifications_supporters_clubs_announcement, true),
        ),
    ) {
    init {
        // Anything other than a stored true, including null, triggers the reset. So it runs on a
        // launch that has no flag and is skipped after that.
        val isResetPerformed = storage.get(KEY_LIVE_EVENT_WOMEN_RESET, Boolean::class.java, false)
        if (isResetPerformed != true) {
            // The subscription is dropped before the flag is written, so if the app stops between
            // the two steps, the next launch simply unsubscribes again. The ?. skips the
            // unsubscribe when no entry has this id, but the flag is still set.
            getSubscription(SUBSCRIPTION_LIVE_EVENT_WOMEN)?.unsubscribe()
            storage.set(KEY_LIVE_EVENT_WOMEN_RESET, true)
        }
    }
}
