/*
 * Translates each Adobe screen-tracking state into the screen data reported to Firebase. The
 * single convert method picks the FirebaseScreen that shares the state's name, then copies that
 * screen's name, class, section levels and force flag into a new ScreenData. The class holds no
 * state, so one instance can serve any number of calls, and the mapping changes only when the
 * branch table below changes.
 */
package com.jalnenix.chelsea.analytics.firebase

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.mapper.ScreenData
import co.ix.analytics.userengagement.mapper.ScreensMapper

/**
 * Implements the ScreensMapper contract, so callers holding a ScreensMapper get Firebase screen
 * data without knowing about FirebaseScreen.
 */
class AdobeFirebaseScreensMapper : ScreensMapper {
    override fun convert(adobeState: ScreenTracker.State): ScreenData {
        // The when is used as an expression, so it must yield a FirebaseScreen for every possible
        // state; its value is bound to screen and used only to fill the ScreenData below.
        val screen = when (adobeState) {
            // Branches pair states and screens by identical names, so their order has no effect on
            // the result; FOLLOW, for example, gives FirebaseScreen.FOLLOW.
            ScreenTracker.State.FOLLOW -> FirebaseScreen.FOLLOW
            ScreenTracker.State.FOLLOW_ARTICLE -> FirebaseScreen.FOLLOW_ARTICLE
            ScreenTracker.State.MATCHES_MEN -> FirebaseScreen.MATCHES_MEN
            ScreenTracker.State.MATCHES_WOMEN -> FirebaseScreen.MATCHES_WOMEN
            ScreenTracker.State.MATCHES_ACADEMY -> FirebaseScreen.MATCHES_ACADEMY
            // The spelling CENTER here differs from CENTRE in the payment and order states further
            // down; each branch must use the exact constant name on both sides.
            ScreenTracker.State.MATCHES_MATCH_CENTER -> FirebaseScreen.MATCHES_MATCH_CENTER
            ScreenTracker.State.SUPPORTERS_CLUBS_HUB -> FirebaseScreen.SUPPORTERS_CLUBS_HUB
            ScreenTracker.State.SUPPORTERS_CLUBS_HUB_NEWS -> FirebaseScreen.SUPPORTERS_CLUBS_HUB_NEWS
            ScreenTracker.State.SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB -> FirebaseScreen.SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB
            ScreenTracker.State.SUPPORTERS_CLUB -> FirebaseScreen.SUPPORTERS_CLUB
            ScreenTracker.State.FOLLOW_WEBVIEW -> FirebaseScreen.FOLLOW_WEBVIEW
            ScreenTracker.State.DEEPLINK_WEBVIEW -> FirebaseScreen.DEEPLINK_WEBVIEW
            ScreenTracker.State.WATCH -> FirebaseScreen.WATCH
            ScreenTracker.State.WATCH_TOPIC -> FirebaseScreen.WATCH_TOPIC
            ScreenTracker.State.WATCH_VIDEO_DETAIL -> FirebaseScreen.WATCH_VIDEO_DETAIL
            ScreenTracker.State.WATCH_ALL_BOXSETS -> FirebaseScreen.WATCH_ALL_BOXSETS
            ScreenTracker.State.WATCH_BOXSET_DETAILS -> FirebaseScreen.WATCH_BOXSET_DETAILS
            ScreenTracker.State.WATCH_BOXSET_VIDEO_DETAILS -> FirebaseScreen.WATCH_BOXSET_VIDEO_DETAILS
            ScreenTracker.State.CONNECT_FIND_CLUB -> FirebaseScreen.CONNECT_FIND_CLUB
            // Each profile, login and account-creation state keeps its own screen instead of
            // falling back to PROFILE, so these steps are reported apart.
            ScreenTracker.State.PROFILE -> FirebaseScreen.PROFILE
            ScreenTracker.State.PROFILE_LOGIN -> FirebaseScreen.PROFILE_LOGIN
            ScreenTracker.State.PROFILE_LOGIN_FORGOT_PASSWORD -> FirebaseScreen.PROFILE_LOGIN_FORGOT_PASSWORD
            ScreenTracker.State.PROFILE_LOGIN_SOCIAL ->
                FirebaseScreen.PROFILE_LOGIN_SOCIAL
            ScreenTracker.State.PROFILE_CREATE_ACCOUNT -> FirebaseScreen.PROFILE_CREATE_ACCOUNT
            ScreenTracker.State.PROFILE_CREATE_ACCOUNT_DETAILS -> FirebaseScreen.PROFILE_CREATE_ACCOUNT_DETAILS
            ScreenTracker.State.PROFILE_CREATE_ACCOUNT_SOCIAL ->
                FirebaseScreen.PROFILE_CREATE_ACCOUNT_SOCIAL
            ScreenTracker.State.PROFILE_CREATE_ACCOUNT_THANK_YOU ->
                FirebaseScreen.PROFILE_CREATE_ACCOUNT_THANK_YOU
            ScreenTracker.State.PREDICTIONS_LANDING -> FirebaseScreen.PREDICTIONS_LANDING
            ScreenTracker.State.PREDICTIONS_NEXT_GAME -> FirebaseScreen.PREDICTIONS_NEXT_GAME
            ScreenTracker.State.PREDICTIONS_RESULTS -> FirebaseScreen.PREDICTIONS_RESULTS
            ScreenTracker.State.PREDICTIONS_LEADERBOARD -> FirebaseScreen.PREDICTIONS_LEADERBOARD
            ScreenTracker.State.PREDICTIONS_RULES -> FirebaseScreen.PREDICTIONS_RULES
            ScreenTracker.State.PREDICTIONS_PRIZES -> FirebaseScreen.PREDICTIONS_PRIZES
            ScreenTracker.State.PROFILE_SETTINGS -> FirebaseScreen.PROFILE_SETTINGS
            ScreenTracker.State.PROFILE_SETTINGS_NOTIFICATIONS ->
                FirebaseScreen.PROFILE_SETTINGS_NOTIFICATIONS
            ScreenTracker.State.PROFILE_TERMS -> FirebaseScreen.PROFILE_TERMS
            ScreenTracker.State.PROFILE_POLICY -> FirebaseScreen.PROFILE_POLICY
            ScreenTracker.State.PROFILE_FEEDBACK -> FirebaseScreen.PROFILE_FEEDBACK
            ScreenTracker.State.PROFILE_RATE_US -> FirebaseScreen.PROFILE_RATE_US
            ScreenTracker.State.SHOP -> FirebaseScreen.SHOP
            ScreenTracker.State.JOIN_US -> FirebaseScreen.JOIN_US
            // Payment and order-confirmation states each come in article, live-stream and
            // match-centre variants, and each variant maps to its own screen.
            ScreenTracker.State.PAYMENT_ARTICLE -> FirebaseScreen.PAYMENT_ARTICLE
            ScreenTracker.State.PAYMENT_LIVE_STREAM -> FirebaseScreen.PAYMENT_LIVE_STREAM
            ScreenTracker.State.PAYMENT_MATCH_CENTRE -> FirebaseScreen.PAYMENT_MATCH_CENTRE
            ScreenTracker.State.ORDER_CONFIRMATION_ARTICLE -> FirebaseScreen.ORDER_CONFIRMATION_ARTICLE
            ScreenTracker.State.ORDER_CONFIRMATION_LIVE_STREAM ->
                FirebaseScreen.ORDER_CONFIRMATION_LIVE_STREAM
            ScreenTracker.State.ORDER_CONFIRMATION_MATCH_CENTRE ->
                FirebaseScreen.ORDER_CONFIRMATION_MATCH_CENTRE
            ScreenTracker.State.MORE_MENU -> FirebaseScreen.MORE_MENU
            ScreenTracker.State.CHAT_HUB -> FirebaseScreen.CHAT_HUB
            ScreenTracker.State.EDITORIAL_CHAT -> FirebaseScreen.EDITORIAL_CHAT
            ScreenTracker.State.COMMENTS -> FirebaseScreen.COMMENTS
            ScreenTracker.State.FULL_PROFILE_MY -> FirebaseScreen.FULL_PROFILE_MY
            ScreenTracker.State.FULL_PROFILE_ANOTHER -> FirebaseScreen.FULL_PROFILE_ANOTHER
            ScreenTracker.State.USER_CHECKINS_MY -> FirebaseScreen.USER_CHECKINS_MY
            ScreenTracker.State.USER_CHECKINS_ANOTHER -> FirebaseScreen.USER_CHECKINS_ANOTHER
            // With no else branch, a State constant not listed here makes this when non-exhaustive
            // and the file stops compiling, so new states must be mapped here.
            ScreenTracker.State.VERIFY_EMAIL -> FirebaseScreen.VERIFY_EMAIL
        }
        // The six values are passed by position, so their order has to follow the parameter order
        // of the ScreenData constructor.
        return ScreenData(
            screen.screenName,
            screen.screenClass,
            screen.section,
            screen.sectionL1,
            screen.sectionL2,
            screen.forceSectionValues
        )
    }
}
