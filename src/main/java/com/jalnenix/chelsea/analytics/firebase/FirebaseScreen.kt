/*
 * Describes each screen the app reports to analytics: a display name, the JVM class name of the
 * fragment or activity that shows it, up to three nested section labels, and a flag. Many
 * constants share one screen class, such as five built on AuthScreenFragment, so the class name
 * alone does not tell them apart. The screen name does not either, since two entries both use "SC
 * Hub". The section labels go from broad (section) to narrow (sectionL2), but a lower level may be
 * set while a higher one is left null.
 */
package com.jalnenix.chelsea.analytics.firebase

import co.ix.chelsea.screens.forgotpassword.ForgotPasswordScreenFragment

import com.jalnenix.chelsea.screen.allboxsets.AllBoxsetsScreenFragment
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.authorisation.AuthScreenFragment
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails.BoxsetVideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.chathub.ChatHubFragment
import com.jalnenix.chelsea.screen.comments.CommentsScreenFragment
import com.jalnenix.chelsea.screen.editorialchat.EditorialChatScreenFragment
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenFragment
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationFragment
import com.jalnenix.chelsea.screen.feedback.FeedbackScreenActivity
import com.jalnenix.chelsea.screen.findclub.FindClubScreenFragment
import com.jalnenix.chelsea.screen.follow.FollowScreenFragment
import com.jalnenix.chelsea.screen.fullprofile.FullProfileScreenFragment
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenFragment
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.landing.MatchDayPredictorLandingScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.MatchDayPredictorLeaderboardScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results.MatchDayPredictorResultsScreenFragment
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenFragment
import com.jalnenix.chelsea.screen.more.MoreScreenFragment
import com.jalnenix.chelsea.screen.notifications.NotificationsScreenFragment
import com.jalnenix.chelsea.screen.settings.SettingsScreenFragment
import com.jalnenix.chelsea.screen.shop.ShopScreenFragment
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs.SupportersClubsHubMyClubsScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.news.SupportersClubsHubNewsScreenFragment
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenFragment
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsFragment
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.video.fullscreen.VideoFullScreenActivity
import com.jalnenix.chelsea.screen.watch.WatchScreenFragment
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenFragment
import com.jalnenix.chelsea.screen.web.WebViewScreenFragment
import kotlin.reflect.jvm.jvmName

/**
 * Suppresses unused-declaration warnings for constants the code never names directly. Each section
 * level defaults to null and forceSectionValues defaults to false, so an entry gives only the
 * levels it needs. The jvmName values are binary class names, which write a nested class with a
 * dollar sign.
 */
@Suppress("unused")
enum class FirebaseScreen(
    val screenName: String,
    val screenClass: String,
    val section: String? = null,
    val sectionL1: String? = null,
    val sectionL2: String? = null,
    val forceSectionValues: Boolean = false
) {
    /**
     * FOLLOW is the only constant that sets forceSectionValues to true; it gives only section, so
     * sectionL1 and sectionL2 stay null.
     */
    FOLLOW("Follow", FollowScreenFragment::class.jvmName, section = "follow", forceSectionValues = true),
    FOLLOW_ARTICLE("Article", ArticleScreenFragment::class.jvmName, section = "follow", sectionL1 = "news articles"),
    /**
     * The three Matches entries use the same fragment and differ only in screenName and in
     * sectionL1 (men, women or academy).
     */
    MATCHES_MEN("Matches - Men", MatchesScreenFragment::class.jvmName, section = "matches", sectionL1 = "men"),
    MATCHES_WOMEN("Matches - Women", MatchesScreenFragment::class.jvmName, section = "matches", sectionL1 = "women"),
    MATCHES_ACADEMY("Matches - Academy", MatchesScreenFragment::class.jvmName, section = "matches", sectionL1 = "academy"),
    /**
     * Gives only section; the payment and order-confirmation entries that reuse
     * MatchCenterScreenFragment give no section at all.
     */
    MATCHES_MATCH_CENTER("Match Centre", MatchCenterScreenFragment::class.jvmName, section = "matches"),
    SUPPORTERS_CLUBS_HUB("SC Hub", SupportersClubsHubScreenFragment::class.jvmName, section = "official supporters clubs"),
    /**
     * One of the entries that fill all three section levels.
     */
    SUPPORTERS_CLUBS_HUB_NEWS(
        "SC Hub - News",
        SupportersClubsHubNewsScreenFragment::class.jvmName,
        section = "official supporters clubs",
        sectionL1 = "news",
        sectionL2 = "supporters club articles"
    ),
    /**
     * Passed by position, so the third and fourth arguments become section and sectionL1;
     * reordering the constructor parameters would quietly move these labels.
     */
    SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB("SC Hub - My Clubs", SupportersClubsHubMyClubsScreenFragment::class.jvmName, "official supporters clubs", "my clubs"),
    /**
     * Shares the name "SC Hub" with SUPPORTERS_CLUBS_HUB but points to a different fragment, so
     * lookups by screenName alone can match either one.
     */
    SUPPORTERS_CLUB("SC Hub", SupportersClubScreenFragment::class.jvmName, section = "official supporters clubs"),
    /**
     * Both WebView entries use the same fragment and set no section levels; only screenName tells
     * them apart.
     */
    FOLLOW_WEBVIEW("WebView - Follow", WebViewScreenFragment::class.jvmName),
    DEEPLINK_WEBVIEW("WebView - Deeplink", WebViewScreenFragment::class.jvmName),
    /**
     * Sets no section, while the Watch entries below all use section "watch" with sectionL1
     * "videos".
     */
    WATCH("Watch", WatchScreenFragment::class.jvmName),
    WATCH_TOPIC("Watch Topics", WatchListScreenFragment::class.jvmName, section = "watch", sectionL1 = "videos", sectionL2 = "video list - swimlane"),
    WATCH_VIDEO_DETAIL("Video Details", VideoDetailsScreenFragment::class.jvmName, section = "watch", sectionL1 = "videos", sectionL2 = "video details"),
    WATCH_ALL_BOXSETS("All Boxsets", AllBoxsetsScreenFragment::class.jvmName, section = "watch", sectionL1 = "videos", sectionL2 = "all boxsets"),
    WATCH_BOXSET_DETAILS("Boxset Details", BoxsetScreenFragment::class.jvmName, section = "watch", sectionL1 = "videos", sectionL2 = "video list - boxset"),
    WATCH_BOXSET_VIDEO_DETAILS(
        "Boxset Video Details",
        BoxsetVideoDetailsScreenFragment::class.jvmName,
        section = "watch",
        sectionL1 = "videos",
        sectionL2 = "video details - boxset"
    ),
    /**
     * Grouped under the supporters clubs section, with its own sectionL1.
     */
    CONNECT_FIND_CLUB("Find a Club", FindClubScreenFragment::class.jvmName, section = "official supporters clubs", sectionL1 = "find a club"),
    PROFILE("User Profile", EditProfileScreenFragment::class.jvmName, section = "user profile", sectionL1 = "my profile"),
    /**
     * PROFILE_LOGIN, PROFILE_LOGIN_SOCIAL and the three PROFILE_CREATE_ACCOUNT entries without
     * THANK_YOU all use AuthScreenFragment; within it, sectionL1 "login" or "register" splits them
     * into two groups.
     */
    PROFILE_LOGIN("Login", AuthScreenFragment::class.jvmName, section = "user profile", sectionL1 = "login"),
    /**
     * Comes from a different package than the other screens, but shares the "login" sectionL1 with
     * the auth entries.
     */
    PROFILE_LOGIN_FORGOT_PASSWORD("Reset Password", ForgotPasswordScreenFragment::class.jvmName, section = "user profile", sectionL1 = "login"),
    PROFILE_LOGIN_SOCIAL("Login Social", AuthScreenFragment::class.jvmName, section = "user profile", sectionL1 = "login"),
    PROFILE_CREATE_ACCOUNT("Signup", AuthScreenFragment::class.jvmName, section = "user profile", sectionL1 = "register"),
    PROFILE_CREATE_ACCOUNT_DETAILS("Continue Registration", AuthScreenFragment::class.jvmName, section = "user profile", sectionL1 = "register"),
    PROFILE_CREATE_ACCOUNT_SOCIAL("Social Signup", AuthScreenFragment::class.jvmName, section = "user profile", sectionL1 = "register"),
    PROFILE_CREATE_ACCOUNT_THANK_YOU("Create Account Thank You", ThankYouScreenFragment::class.jvmName, section = "user profile", sectionL1 = "register"),
    /**
     * The landing page sets no section, unlike the predictor tabs that follow.
     */
    PREDICTIONS_LANDING("Predictor Landing Page", MatchDayPredictorLandingScreenFragment::class.jvmName),
    /**
     * The predictor entries skip sectionL1 and set only section and sectionL2, so a null middle
     * level is a valid combination.
     */
    PREDICTIONS_NEXT_GAME("Matchday Predictor - Next Game", MatchDayPredictorNextGameScreenFragment::class.jvmName, section = "play predictor", sectionL2 = "next game"),
    PREDICTIONS_RESULTS("Matchday Predictor - Results", MatchDayPredictorResultsScreenFragment::class.jvmName, section = "play predictor", sectionL2 = "your results"),
    PREDICTIONS_LEADERBOARD(
        "Matchday Predictor - Leaderboard",
        MatchDayPredictorLeaderboardScreenFragment::class.jvmName,
        section = "play predictor",
        sectionL2 = "leaderboard"
    ),
    /**
     * Rules and prizes reuse ArticleScreenFragment, like FOLLOW_ARTICLE and the terms and privacy
     * entries; screenName and the sections tell them apart.
     */
    PREDICTIONS_RULES("Matchday Predictor - Rules", ArticleScreenFragment::class.jvmName, section = "play predictor", sectionL2 = "rules"),
    PREDICTIONS_PRIZES("Matchday Predictor - Prizes", ArticleScreenFragment::class.jvmName, section = "play predictor", sectionL2 = "prizes"),
    /**
     * Every entry from here to PROFILE_RATE_US shares section "user profile" and sectionL1
     * "settings".
     */
    PROFILE_SETTINGS("Settings", SettingsScreenFragment::class.jvmName, section = "user profile", sectionL1 = "settings"),
    PROFILE_SETTINGS_NOTIFICATIONS("Notification Settings", NotificationsScreenFragment::class.jvmName, section = "user profile", sectionL1 = "settings"),
    PROFILE_TERMS("Terms and Conditions", ArticleScreenFragment::class.jvmName, section = "user profile", sectionL1 = "settings"),
    PROFILE_POLICY("Privacy Policy", ArticleScreenFragment::class.jvmName, section = "user profile", sectionL1 = "settings"),
    /**
     * Points to an activity class rather than a fragment.
     */
    PROFILE_FEEDBACK("Send Us Your Feedback", FeedbackScreenActivity::class.jvmName, section = "user profile", sectionL1 = "settings"),
    /**
     * Uses the same class as PROFILE_SETTINGS.
     */
    PROFILE_RATE_US("Rate Us", SettingsScreenFragment::class.jvmName, section = "user profile", sectionL1 = "settings"),
    /**
     * From SHOP through FULL_PROFILE_ANOTHER, no entry sets any section value.
     */
    SHOP("Shop", ShopScreenFragment::class.jvmName),
    /**
     * The payment and order-confirmation entries reuse the class of the screen the flow begins on,
     * and name that origin before the "->" in screenName.
     */
    PAYMENT_ARTICLE("Article -> Payment", ArticleScreenFragment::class.jvmName),
    PAYMENT_LIVE_STREAM("Live Stream -> Payment", VideoFullScreenActivity::class.jvmName),
    PAYMENT_MATCH_CENTRE("Match Centre -> Payment", MatchCenterScreenFragment::class.jvmName),
    ORDER_CONFIRMATION_ARTICLE("Article -> Order Confirmation", ArticleScreenFragment::class.jvmName),
    ORDER_CONFIRMATION_LIVE_STREAM("Live Stream -> Order Confirmation", VideoFullScreenActivity::class.jvmName),
    ORDER_CONFIRMATION_MATCH_CENTRE("Match Centre -> Order Confirmation", MatchCenterScreenFragment::class.jvmName),
    MORE_MENU("More", MoreScreenFragment::class.jvmName),
    CHAT_HUB("Chat", ChatHubFragment::class.jvmName),
    EDITORIAL_CHAT("Editorial Chat", EditorialChatScreenFragment::class.jvmName),
    COMMENTS("Comments", CommentsScreenFragment::class.jvmName),
    /**
     * Both full profile entries use the same fragment and differ only by screenName.
     */
    FULL_PROFILE_MY("Full Profile My", FullProfileScreenFragment::class.jvmName),
    FULL_PROFILE_ANOTHER("Full Profile Another", FullProfileScreenFragment::class.jvmName),
    /**
     * Both check-in entries fill all three levels; they differ only in sectionL1.
     */
    USER_CHECKINS_MY("User Checkins My", UserMatchCheckinsFragment::class.jvmName, section = "user profile", sectionL1 = "my profile", sectionL2 = "matchday check-ins"),
    USER_CHECKINS_ANOTHER("User Checkins Another", UserMatchCheckinsFragment::class.jvmName, section = "user profile", sectionL1 = "view user profile", sectionL2 = "matchday check-ins"),
    JOIN_US("Join Us", JoinUsScreenFragment::class.jvmName),
    /**
     * The last constant needs no semicolon, because the enum body declares nothing after its
     * constants.
     */
    VERIFY_EMAIL("Verify Email", EmailVerificationFragment::class.jvmName)
}
