/*
 * Builds analytics screen-view events from a screen State, an optional title value and optional
 * extra fields. Each track call forms a ScreenState and compares it with the one stored from the
 * last completed call, returning early on a match. Otherwise it merges default, login, section and
 * caller fields into one map and sends three events through UserEngagementAnalytics. It then hands
 * a renamed subset of that map to a callback and stores the new state. The stored
 * previousScreenState is the only state shared between calls, and it also supplies the
 * previous-page field.
 */
package com.jalnenix.chelsea.analytics

import co.ix.chelsea.auth.gigya.UserSettings
import com.jalnenix.chelsea.analytics.firebase.AdobeFirebaseParamsMapper
import com.jalnenix.chelsea.analytics.firebase.CustomScreenViewEvent
import com.jalnenix.chelsea.analytics.firebase.CustomScreenViewEvent2
import com.jalnenix.chelsea.analytics.firebase.EngagementAnalyticsParams
import com.jalnenix.chelsea.analytics.firebase.FacebookScreenViewEvent
import com.jalnenix.chelsea.analytics.firebase.FirebaseScreenViewEvent
import com.jalnenix.chelsea.analytics.firebase.UserEngagementAnalytics
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.sql.Timestamp
import java.util.Locale
import timber.log.Timber
import com.jalnenix.chelsea.ext.handleLangTemplate

/**
 * Keeps the last tracked screen, so one instance should serve a single sequence of screen views.
 */
class ScreenTracker(
    private val lang: String,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val userSettings: UserSettings
) {

    companion object {
        @JvmField
        val ANALYTICS_TIMESTAMP_ADAPTER = Rfc3339DateJsonAdapter()

        /**
         * Returns null for a null timestamp, or when the adapter throws AssertionError, which is
         * logged. Otherwise the adapter's JSON output has its double quotes stripped, so a JSON
         * string literal becomes a bare RFC 3339 text.
         */
        @JvmStatic
        fun retrieveAnalyticsValue(timestamp: Timestamp?): String? {
            return try {
                timestamp?.let { ANALYTICS_TIMESTAMP_ADAPTER.toJson(it).replace("\"", "") }
            } catch (e: AssertionError) {
                Timber.e(e)
                null
            }
        }
    }

    /**
     * Data-class equality compares state, value and the fields map by content, and that comparison
     * drives the duplicate check in track.
     */
    private data class ScreenState(val state: State, val value: String?, val fields: Map<String, String>?)
    /**
     * Callback argument: the formatted screen name, the renamed parameter set, and the source
     * State.
     */
    data class UserEngagementTrackingParameters(val title: String, val data: EngagementAnalyticsParams, val state: State)

    /**
     * Null until the first track call completes. It is read both for duplicate detection and for
     * the previous-page field.
     */
    private var previousScreenState: ScreenState? = null

    /**
     * Titles are templates. Any %s is filled with the value given to track, and {lang} goes
     * through handleLangTemplate with the upper-cased language. A non-null section or subsection
     * becomes the siteSection or subSection field.
     */
    enum class State(override val title: String, override val section: String?, override val subsection: String?) : Event {

        FOLLOW("{lang}>FOLLOW", "follow", "follow"),
        FOLLOW_ARTICLE("{lang}>FOLLOW>%s", "follow", "articles"),

        MATCHES_MEN("{lang}>MATCHES>%s", "matches", "men"),
        MATCHES_WOMEN("{lang}>MATCHES>%s", "matches", "women"),
        MATCHES_ACADEMY("{lang}>MATCHES>%s", "matches", "academy"),
        MATCHES_MATCH_CENTER("{lang}>MATCHES>%s", "matches", null),

        SUPPORTERS_CLUBS_HUB("{lang}>SUPPORTERS CLUBS>%s", "connect", "threads"),
        SUPPORTERS_CLUBS_HUB_NEWS("{lang}>SUPPORTERS CLUBS>NEWS>%s", "connect", "supporters clubs>news"),
        SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB("{lang}>SUPPORTERS CLUBS>MY CLUBS>%s", "connect", "supporters clubs>my clubs"),
        SUPPORTERS_CLUB("{lang}>SUPPORTERS CLUBS>CLUB>%s", "connect", "club"),

        FOLLOW_WEBVIEW("{lang}>FOLLOW>WEBVIEW", "follow", "social features"),
        DEEPLINK_WEBVIEW("{lang}>DEEPLINK>WEBVIEW", "follow", "social features"),

        WATCH("{lang}>WATCH", "watch", null),
        WATCH_TOPIC("{lang}>WATCH>TOPICS>%s", "watch", "swimlanes"),
        WATCH_VIDEO_DETAIL("{lang}>WATCH>%s", "watch", null),
        WATCH_ALL_BOXSETS("{lang}>WATCH>ALL-BOXSETS", "watch", "all-boxsets"),
        WATCH_BOXSET_DETAILS("{lang}>WATCH>BOXSET-DETAILS>%s", "watch", "boxset details"),
        WATCH_BOXSET_VIDEO_DETAILS("{lang}>WATCH>BOXSET-VIDEO-DETAILS>%s", "watch", "boxset video details"),

        CONNECT_FIND_CLUB("{lang}>CONNECT>FIND-A-CLUB", "connect", "clubsearch"),

        // PROFILE
        PROFILE("{lang}>USER-PROFILE", "account", "userprofile"),

        PROFILE_LOGIN("{lang}>USER-PROFILE>LOGIN", "account", "login"),
        PROFILE_LOGIN_FORGOT_PASSWORD("{lang}>USER-PROFILE>FORGOT-PASSWORD", "account", "login"),
        PROFILE_LOGIN_SOCIAL("{lang}>USER-PROFILE>LOGIN-SOCIAL", "account", "login"),

        PROFILE_CREATE_ACCOUNT("{lang}>USER-PROFILE>CREATE-ACCOUNT", "account", "signup"),
        PROFILE_CREATE_ACCOUNT_DETAILS("{lang}>USER-PROFILE>CREATE-ACCOUNT>DETAILS", "account", "signup"),
        PROFILE_CREATE_ACCOUNT_SOCIAL("{lang}>USER-PROFILE>CREATE-ACCOUNT-SOCIAL", "account", "signup"),
        PROFILE_CREATE_ACCOUNT_THANK_YOU("{lang}>USER-PROFILE>CREATE-ACCOUNT>THANK-YOU", "account", "signup"),

        PREDICTIONS_LANDING("{lang}>PREDICTOR-LANDING-PAGE", "play predictor", null),
        PREDICTIONS_NEXT_GAME("{lang}>FOLLOW>MATCHDAY-PREDICTOR>NEXT-GAME", "follow", "matchday predictor"),
        PREDICTIONS_RESULTS("{lang}>FOLLOW>MATCHDAY-PREDICTOR>YOUR-RESULTS", "follow", "matchday predictor"),
        PREDICTIONS_LEADERBOARD("{lang}>FOLLOW>MATCHDAY-PREDICTOR>LEADERBOARD", "follow", "matchday predictor"),
        PREDICTIONS_RULES("{lang}>FOLLOW>MATCHDAY-PREDICTOR>RULES", "follow", "matchday predictor"),
        PREDICTIONS_PRIZES("{lang}>FOLLOW>MATCHDAY-PREDICTOR>PRIZES", "follow", "matchday predictor"),

        PROFILE_SETTINGS("{lang}>USER-PROFILE>SETTINGS", "user profile", "settings"),
        PROFILE_SETTINGS_NOTIFICATIONS("{lang}>USER-PROFILE>SETTINGS>NOTIFICATION", "user profile", "settings"),
        PROFILE_TERMS("{lang}>USER-PROFILE>T&C", "user profile", "settings"),
        PROFILE_POLICY("{lang}>USER-PROFILE>POLICY", "user profile", "settings"),
        PROFILE_FEEDBACK("{lang}>USER-PROFILE>FEEDBACK", "user profile", "settings"),
        PROFILE_RATE_US("{lang}>USER-PROFILE>RATE-US", "user profile", "settings"),

        SHOP("{lang}>SHOP", "shop", null),

        JOIN_US("{lang}>USER-PROFILE>Join Us", "user profile", "join us"),

        /**
         * The payment and order-confirmation entries share a title and differ only in section and
         * subsection, so different entries still count as different screens.
         */
        PAYMENT_ARTICLE("{lang}>PAYMENT", "follow", "articles"),
        PAYMENT_LIVE_STREAM("{lang}>PAYMENT", "follow", "live stream"),
        PAYMENT_MATCH_CENTRE("{lang}>PAYMENT", "matches", null),

        ORDER_CONFIRMATION_ARTICLE("{lang}>ORDER_CONFIRMATION", "follow", "articles"),
        ORDER_CONFIRMATION_LIVE_STREAM("{lang}>ORDER_CONFIRMATION", "follow", "live stream"),
        ORDER_CONFIRMATION_MATCH_CENTRE("{lang}>ORDER_CONFIRMATION", "matches", null),

        MORE_MENU("{lang}>MORE-MENU", "more menu", null),
        CHAT_HUB("{lang}>CHAT", "chat", null),
        EDITORIAL_CHAT("{lang}>CHAT>%s", "chat", "chat hub - chat"),

        /**
         * With both section and subsection null, this screen sends no siteSection or subSection
         * field unless the caller supplies them.
         */
        COMMENTS("{lang}>COMMENTS>%s", null, null),

        // FULL PROFILE
        FULL_PROFILE_MY("{lang}>USER-PROFILE>Your Profile", "user profile", "my profile"),
        FULL_PROFILE_ANOTHER("{lang}>USER-PROFILE>User Profile", "user profile", "view user profile"),
        USER_CHECKINS_MY("{lang}>USER-PROFILE>Your Profile>Matchday Check-ins", "user profile", "my profile"),
        USER_CHECKINS_ANOTHER("{lang}>USER-PROFILE>User Profile>Matchday Check-ins", "user profile", "view user profile"),
    }

    interface Event {
        val title: String
        val section: String?
        val subsection: String?
    }

    /**
     * If value is non-null, String.format fills %s, and a title without %s ignores the extra
     * argument. If value is null, any %s stays literal. For example, "{lang}>MATCHES>%s" with
     * "FIXTURES" becomes "{lang}>MATCHES>FIXTURES" before the language step. Locale.ENGLISH keeps
     * the upper-casing independent of the device locale.
     */
    private fun prepareTitle(title: String, value: String?): String {
        val titleFormatted = if (value != null) title.format(value) else title
        return titleFormatted.handleLangTemplate(lang.toUpperCase(Locale.ENGLISH))
    }

    /**
     * Default callback: passes state, title and data to convertStateToParams, then sends a
     * FirebaseScreenViewEvent built from that same data.
     */
    private fun trackUserEngagementScreenView(parameters: UserEngagementTrackingParameters) {
        AdobeFirebaseParamsMapper.convertStateToParams(parameters.state, parameters.title, parameters.data)
        userEngagementAnalytics.trackEvent(FirebaseScreenViewEvent(parameters.data))
    }

    /**
     * The callback parameter lets callers replace the default Firebase mapping. It receives
     * parameters only when the call is not a duplicate.
     */
    fun track(
        state: State,
        value: String? = null,
        fields: Map<String, String>? = null,
        userEngagementTracker: (UserEngagementTrackingParameters) -> Unit = ::trackUserEngagementScreenView
    ) {

        val screenState = ScreenState(state, value, fields)

        // Repeating the same state, value and fields does nothing. No events are sent and the
        // previous page is not updated.
        if (screenState == previousScreenState) return
        // Works on a mutable copy, so the caller's map is never modified.
        val allFields = (fields?.toMutableMap() ?: mutableMapOf())

        // Skipped on the first call. Later calls record the previous screen's formatted title,
        // with that screen's own value.
        previousScreenState?.let {
            val previousPage = prepareTitle(it.state.title, it.value)
            allFields.put("cfcdata.pageinfo.previouspage", previousPage)
        }

        val screenName = prepareTitle(state.title, value)

        // default static values
        val allFieldsMutableMap = mutableMapOf(
            "cfcData.pageInfo.site" to "app",
            "cfcData.pageInfo.platform" to "app",
            "cfcData.pageInfo.language" to lang
        )

        // Logged-out users get only the status. Logged-in users always get a userID, and social,
        // method and social-login entries only when those are non-null.
        val userInfo = userSettings.userInfo
        if (userInfo == null) {
            allFieldsMutableMap["cfcData.userInfo.loggedInStatus"] = "loggedOut"
        } else {
            allFieldsMutableMap["cfcData.userInfo.loggedInStatus"] = "loggedIn"
            allFieldsMutableMap["cfcData.userInfo.userID"] = userInfo.userId
            userInfo.userSocials?.let { allFieldsMutableMap["cfcData.userInfo.socialConnect"] = it }
            userInfo.authMethod?.let { allFieldsMutableMap["cfcData.login.method"] = it }
            userInfo.authSocial?.let { allFieldsMutableMap["cfcData.login.social"] = it }
        }

        // A null section or subsection leaves its key absent rather than sending an empty value.
        state.section?.let { allFieldsMutableMap["cfcData.pageInfo.siteSection"] = it }
        state.subsection?.let { allFieldsMutableMap["cfcData.pageInfo.subSection"] = it }

        // Caller fields and the previous page are written last, so they override defaults, login
        // data and sections that use the same key. For example, passing
        // "cfcData.pageInfo.siteSection" replaces the state's section.
        allFieldsMutableMap.putAll(allFields)

        // Immutable snapshot shared by the engagement lookup and the key renaming below.
        val allFieldsMap = allFieldsMutableMap.toMap()

        // Both parameter sets start from the same engagement parameters and each adds one
        // screen-name key: "pageName" for Facebook, "screen_class" for the two custom events.
        val engagementParams = userEngagementAnalytics.getEngagementParamsFor(allFieldsMap)
        val facebookParams = EngagementAnalyticsParams(engagementParams).apply { putString("pageName", screenName) }
        val screenClassParams = EngagementAnalyticsParams(engagementParams).apply { putString("screen_class", screenName) }

        // These three events go out in this order, before the callback runs.
        userEngagementAnalytics.trackEvent(FacebookScreenViewEvent(facebookParams))
        userEngagementAnalytics.trackEvent(CustomScreenViewEvent(screenClassParams))
        userEngagementAnalytics.trackEvent(CustomScreenViewEvent2(screenClassParams))

        userEngagementTracker(
            UserEngagementTrackingParameters(
                screenName,
                EngagementAnalyticsParams().apply {
                    // Only the listed keys are forwarded, under new names, and all others are
                    // dropped. This includes site, platform, language, userID, social connect and
                    // the previous page. For example, siteSection "follow" becomes cfc_section =
                    // "follow", while the chat keys keep their names.
                    allFieldsMap.forEach { (key, value) ->
                        when (key) {
                            "cfcData.pageInfo.siteSection" -> "cfc_section"
                            "cfcData.pageInfo.subSection" -> "cfc_section_l1"
                            "cfcData.pageInfo.subSectionL2" -> "cfc_section_l2"
                            "cfcData.pageInfo.subSectionL3" -> "cfc_section_l3"
                            "cfcData.pageInfo.contentPublishDate" -> "cfc_content_date"
                            "cfcData.pageInfo.contentType" -> "cfc_content_type"
                            "cfcData.pageInfo.contentCategory" -> "cfc_content_category"
                            "cfcData.pageInfo.contentSubCategory" -> "cfc_content_subcategory"
                            "cfcData.pageInfo.author" -> "cfc_content_author"
                            "cfc_chat_category" -> "cfc_chat_category"
                            "cfc_chat_subcategory" -> "cfc_chat_subcategory"
                            "cfcData.pageInfo.findingMethod" -> "cfc_page_finding_method"
                            "cfcData.pageInfo.sponsorName" -> "cfc_sponsor_name"
                            "cfcData.pageInfo.contentTitle" -> "cfc_content_name"
                            "cfcData.pageInfo.contentId" -> "cfc_content_id"
                            "cfcData.match.id" -> "cfc_match_id"
                            "cfcData.userInfo.loggedInStatus" -> "cfc_login_status"
                            "cfcData.login.method" -> "cfc_login_method"
                            "cfcData.login.social" -> "cfc_login_social"
                            else -> null
                        }?.let { newKey -> putString(newKey, value) }

                    }
                },
                state
            )
        )

        // Stored only after every event and the callback have run. If any of them throws, the old
        // state remains, and an identical retry is not treated as a duplicate.
        previousScreenState = screenState
    }

}
