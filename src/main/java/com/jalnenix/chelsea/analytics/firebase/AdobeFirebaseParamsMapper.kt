/*
 * Turns a screen-tracker state into Firebase screen parameters by writing into the caller's params
 * object and returning that same object. Each state maps to one FirebaseScreen. The caller's title
 * becomes screen_name, and the mapped screen supplies screen_class and the three section levels.
 * The screen's forceSectionValues flag decides whether missing section values erase existing keys
 * or leave them in place. Because the passed object is changed in place, the caller sees every
 * write even if it ignores the return value.
 */
@file:JvmName("AdobeFirebaseParamsMapper")

package com.jalnenix.chelsea.analytics.firebase

import com.jalnenix.chelsea.analytics.ScreenTracker
import com.jalnenix.chelsea.analytics.ScreenTracker.State

/**
 * The params argument is changed and returned, not copied; title is written as given, with
 * putString cutting it to 100 characters.
 */
fun convertStateToParams(
        adobeState: ScreenTracker.State,
        title: String,
        params: EngagementAnalyticsParams
): EngagementAnalyticsParams {
    // The when has no else branch, so it compiles only while it covers every State value; adding a
    // state means adding its FirebaseScreen mapping here.
    val screen = when (adobeState) {
        State.FOLLOW_TAB -> FirebaseScreen.FOLLOW
        State.FOLLOW_TAB_ARTICLE -> FirebaseScreen.FOLLOW_ARTICLE
        State.CONNECT_MATCHES -> FirebaseScreen.MATCHES_MEN
        State.CONNECT_MATCHES_WSL -> FirebaseScreen.MATCHES_WOMEN
        State.CONNECT_MATCHES_ACADEMY -> FirebaseScreen.MATCHES_ACADEMY
        State.CONNECT_MATCH_CENTRE -> FirebaseScreen.MATCHES_MATCH_CENTER
        State.CONNECT_SUPPORTERS_CLUBS -> FirebaseScreen.SUPPORTERS_CLUBS_HUB
        State.CONNECT_HUB_NEWS_LIST -> FirebaseScreen.SUPPORTERS_CLUBS_HUB_NEWS
        State.CONNECT_HUB_MY_CLUBS -> FirebaseScreen.SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB
        State.CONNECT_MY_CLUB -> FirebaseScreen.SUPPORTERS_CLUB
        State.FOLLOW_WEBVIEWS -> FirebaseScreen.FOLLOW_WEBVIEW
        State.APPS_SCREEN_DIGITAL_SPORT -> FirebaseScreen.DEEPLINK_WEBVIEW
        State.WATCH_TAB -> FirebaseScreen.WATCH
        State.WATCH_TAB_TOPICS -> FirebaseScreen.WATCH_TOPIC
        State.WATCH_TAB_VIDEO_DETAILS -> FirebaseScreen.WATCH_VIDEO_DETAIL
        State.WATCH_TAB_ALL_BOXSETS -> FirebaseScreen.WATCH_ALL_BOXSETS
        State.WATCH_TAB_BOXSET_DETAILS -> FirebaseScreen.WATCH_BOXSET_DETAILS
        State.WATCH_TAB_BOXSET_VIDEO_DETAILS -> FirebaseScreen.WATCH_BOXSET_VIDEO_DETAILS
        State.CONNECT_FIND_CLUB -> FirebaseScreen.CONNECT_FIND_CLUB
        State.PROFILE_TAB -> FirebaseScreen.PROFILE
        State.LOGIN_SCREEN_MAIN -> FirebaseScreen.PROFILE_LOGIN
        State.LOGIN_SCREEN_FORGOT_PASSWORD -> FirebaseScreen.PROFILE_LOGIN_FORGOT_PASSWORD
        State.LOGIN_SCREEN_MAIN_BRADCAST -> FirebaseScreen.PROFILE_LOGIN_SOCIAL
        State.CREATE_ACCOUNT_SCREEN_MAIN -> FirebaseScreen.PROFILE_CREATE_ACCOUNT
        State.CREATE_ACCOUNT_SCREEN_DETAILS -> FirebaseScreen.PROFILE_CREATE_ACCOUNT_DETAILS
        State.CREATE_ACCOUNT_SCREEN_MAIN_BRADCAST -> FirebaseScreen.PROFILE_CREATE_ACCOUNT_SOCIAL
        State.CREATE_ACCOUNT_CONFIRMATION_SCREEN -> FirebaseScreen.PROFILE_CREATE_ACCOUNT_THANK_YOU
        State.PREDICTIONS_SCREEN_HOME -> FirebaseScreen.PREDICTIONS_LANDING
        State.PREDICTIONS_SCREEN_NEXT_GAME -> FirebaseScreen.PREDICTIONS_NEXT_GAME
        State.PREDICTIONS_SCREEN_RESULTS -> FirebaseScreen.PREDICTIONS_RESULTS
        State.PREDICTIONS_SCREEN_LEADERBOARD -> FirebaseScreen.PREDICTIONS_LEADERBOARD
        State.PREDICTIONS_SCREEN_RULES -> FirebaseScreen.PREDICTIONS_RULES
        State.PREDICTIONS_SCREEN_PRIZES -> FirebaseScreen.PREDICTIONS_PRIZES
        State.PROFILE_KIDNAP_SCREEN -> FirebaseScreen.PROFILE_SETTINGS
        State.NOTIFICATION_CENTER_NOTIFICATION_LIST -> FirebaseScreen.PROFILE_SETTINGS_NOTIFICATIONS
        State.TERMS_OF_USE_SCREEN -> FirebaseScreen.PROFILE_TERMS
        State.PRIVACY_POLICY_SCREEN -> FirebaseScreen.PROFILE_POLICY
        State.SEND_FEEDBACK_SCREEN_NATIVE -> FirebaseScreen.PROFILE_FEEDBACK
        State.RATE_US_SCREEN -> FirebaseScreen.PROFILE_RATE_US
        State.SHOP_WEBVIEW_TAB -> FirebaseScreen.SHOP
        State.JOIN_WEBVIEW -> FirebaseScreen.JOIN_US
        State.PAYMENT_ARTICLE -> FirebaseScreen.PAYMENT_ARTICLE
        State.PAYMENT_LIVE_STREAM -> FirebaseScreen.PAYMENT_LIVE_STREAM
        State.PAYMENT_MATCH_CENTRE -> FirebaseScreen.PAYMENT_MATCH_CENTRE
        State.ORDER_CONFIRMATION_ARTICLE -> FirebaseScreen.ORDER_CONFIRMATION_ARTICLE
        State.ORDER_CONFIRMATION_LIVE_STREAM -> FirebaseScreen.ORDER_CONFIRMATION_LIVE_STREAM
        State.ORDER_CONFIRMATION_MATCH_CENTRE -> FirebaseScreen.ORDER_CONFIRMATION_MATCH_CENTRE
        State.MORE_MENU -> FirebaseScreen.MORE_MENU
        State.CHELSEA_CHAT_TAB_CHAT_LIST -> FirebaseScreen.CHAT_HUB
        State.CHELSEA_CHAT_TAB_EDITORIAL_CHAT -> FirebaseScreen.EDITORIAL_CHAT
        State.CHELSEA_CHAT_TAB_COMMENTS -> FirebaseScreen.COMMENTS
        State.CHELSEA_CHAT_TAB_PROFILE_MY -> FirebaseScreen.FULL_PROFILE_MY
        State.CHELSEA_CHAT_TAB_PROFILE_OTHER -> FirebaseScreen.FULL_PROFILE_ANOTHER
        State.CHELSEA_CHAT_TAB_USER_CHECKINS_MY -> FirebaseScreen.USER_CHECKINS_MY
        State.CHELSEA_CHAT_TAB_USER_CHECKINS_OTHER -> FirebaseScreen.USER_CHECKINS_ANOTHER
    }
    // screen_name comes from the caller's title rather than from the mapped screen, so two states
    // can share a screen_class but report different names.
    params.putString("screen_name", title)
    params.putString("screen_class", screen.screenClass)
    // Forced screens clear stale section keys: if params holds cfc_section_l2 = "x" and the
    // screen's sectionL2 is null, overwrite removes it, while putIfExists would keep "x".
    if (screen.forceSectionValues) {
        params.overwrite("cfc_section", screen.section)
        params.overwrite("cfc_section_l1", screen.sectionL1)
        params.overwrite("cfc_section_l2", screen.sectionL2)
    } else {
        params.putIfExists("cfc_section", screen.section)
        params.putIfExists("cfc_section_l1", screen.sectionL1)
        params.putIfExists("cfc_section_l2", screen.sectionL2)
    }
    // The returned object is the same instance that was passed in.
    return params
}
