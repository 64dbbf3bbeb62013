/*
 * Builds and sends screen-view analytics events for one language. Each call to track turns a
 * State, an optional value and optional extra fields into a formatted page title plus a flat field
 * map. That map joins language, login and section data with the caller's fields and the previous
 * screen's title. It is sent as FacebookScreenViewEvent, CustomScreenViewEvent and
 * CustomScreenViewEvent2, then converted by paramsMapper and handed to a callback that by default
 * sends FirebaseScreenViewEvent. The instance remembers the last tracked screen, which skips an
 * identical repeated call and fills in the previous-page field. The companion separately formats
 * timestamps as RFC 3339 text.
 */
package co.ix.analytics.userengagement

import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.sql.Timestamp
import java.util.Locale
import timber.log.Timber
import com.jalnenix.chelsea.ext.handleLangTemplate

/**
 * One instance holds the previous screen between calls, so the previous-page field is only filled
 * when the same instance tracked the earlier screen.
 */
@Suppress("LargeClass")
class ScreenTracker(
    private val lang: String,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val userSettings: UserSettings,
    private val paramsMapper: AnalyticsParamsMapper
) {

    /**
     * Null until the first tracked screen, so the first event carries no previous-page field. It
     * is replaced only after a screen's events have all been sent.
     */
    private var previousScreenState: ScreenState? = null

    companion object {
        /**
         * Rfc3339DateJsonAdapter writes a Date as a quoted JSON string. One instance is shared by
         * every retrieveAnalyticsValue call.
         */
        private val ANALYTICS_TIMESTAMP_ADAPTER = Rfc3339DateJsonAdapter()

        /**
         * Timestamp is a java.util.Date subclass, so the adapter accepts it directly. The
         * surrounding JSON quotes are stripped to leave bare text. A null timestamp gives null.
         */
        fun retrieveAnalyticsValue(timestamp: Timestamp?): String? {
            return if (timestamp != null) {
                try {
                    ANALYTICS_TIMESTAMP_ADAPTER.toJson(timestamp).replace("\"", "")
                } catch (e: AssertionError) {
                    Timber.e(e)
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Argument of the userEngagementTracker callback: the finished title, the params already
     * converted by paramsMapper, and the State that produced them.
     */
    data class UserEngagementTrackingParameters(
        val title: String,
        val data: EngagementAnalyticsParams,
        val state: State
    )

    /**
     * Each title is a template: "%s" takes the value passed to track, and handleLangTemplate is
     * given the upper-cased language for "{lang}". A non-null section or subsection becomes the
     * siteSection or subSection field. Several entries share a title and differ only in section
     * and subsection, for example PAYMENT_ARTICLE and PAYMENT_MATCH_CENTRE.
     */
    enum class State(
        override val title: String,
        override val section: String? = null,
        override val subsection: String? = null
    ) : Event {
        // follow section
        FOLLOW(title = "{lang}>FOLLOW", section = "follow", subsection = "follow"),
        FOLLOW_ARTICLE(title = "{lang}>FOLLOW>%s", section = "follow", subsection = "articles"),

        // matches section
        MATCHES_MEN(title = "{lang}>MATCHES>%s", section = "matches", subsection = "men"),
        MATCHES_WOMEN(title = "{lang}>MATCHES>%s", section = "matches", subsection = "women"),
        MATCHES_ACADEMY(title = "{lang}>MATCHES>%s", section = "matches", subsection = "academy"),
        MATCHES_MATCH_CENTER(title = "{lang}>MATCHES>%s", section = "matches"),

        // connect section
        SUPPORTERS_CLUBS_HUB(
            title = "{lang}>SUPPORTERS CLUBS>%s",
            section = "connect",
            subsection = "threads"
        ),
        SUPPORTERS_CLUBS_HUB_NEWS(
            title = "{lang}>SUPPORTERS CLUBS>NEWS>%s",
            section = "connect",
            subsection = "supporters clubs>news"
        ),
        SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB(
            title = "{lang}>SUPPORTERS CLUBS>MY CLUBS>%s",
            section = "connect",
            subsection = "supporters clubs>my clubs"
        ),
        SUPPORTERS_CLUB(
            title = "{lang}>SUPPORTERS CLUBS>CLUB>%s",
            section = "connect",
            subsection = "club"
        ),

        // follow
        FOLLOW_WEBVIEW(title = "{lang}>FOLLOW>WEBVIEW", section = "follow", subsection = "social features"),
        DEEPLINK_WEBVIEW(title = "{lang}>DEEPLINK>WEBVIEW", section = "follow", subsection = "social features"),

        // watch section
        WATCH(title = "{lang}>WATCH", section = "watch"),
        WATCH_TOPIC(title = "{lang}>WATCH>TOPICS>%s", section = "watch", subsection = "swimlanes"),
        WATCH_VIDEO_DETAIL(title = "{lang}>WATCH>%s", section = "watch"),
        WATCH_ALL_BOXSETS(
            title = "{lang}>WATCH>ALL-BOXSETS",
            section = "watch",
            subsection = "all-boxsets"
        ),
        WATCH_BOXSET_DETAILS(
            title = "{lang}>WATCH>BOXSET-DETAILS>%s",
            section = "watch",
            subsection = "boxset details"
        ),
        WATCH_BOXSET_VIDEO_DETAILS(
            title = "{lang}>WATCH>BOXSET-VIDEO-DETAILS>%s",
            section = "watch",
            subsection = "boxset video details"
        ),

        // clubs section
        CONNECT_FIND_CLUB(
            title = "{lang}>CONNECT>FIND-A-CLUB",
            section = "connect",
            subsection = "clubsearch",
        ),

        // Profile
        PROFILE(title = "{lang}>USER-PROFILE", section = "account", subsection = "userprofile"),
        PROFILE_LOGIN(
            title = "{lang}>USER-PROFILE>LOGIN",
            section = "account",
            subsection = "login",
        ),
        PROFILE_LOGIN_FORGOT_PASSWORD(
            title = "{lang}>USER-PROFILE>FORGOT-PASSWORD",
            section = "account",
            subsection = "login"
        ),
        PROFILE_LOGIN_SOCIAL(
            title = "{lang}>USER-PROFILE>LOGIN-SOCIAL",
            section = "account",
            subsection = "login"
        ),
        PROFILE_CREATE_ACCOUNT(
            title = "{lang}>USER-PROFILE>CREATE-ACCOUNT",
            section = "account",
            subsection = "signup",
        ),
        PROFILE_CREATE_ACCOUNT_DETAILS(
            title = "{lang}>USER-PROFILE>CREATE-ACCOUNT>DETAILS",
            section = "account",
            subsection = "signup"
        ),
        PROFILE_CREATE_ACCOUNT_SOCIAL(
            title = "{lang}>USER-PROFILE>CREATE-ACCOUNT-SOCIAL",
            section = "account",
            subsection = "signup"
        ),
        PROFILE_CREATE_ACCOUNT_THANK_YOU(
            title = "{lang}>USER-PROFILE>CREATE-ACCOUNT>THANK-YOU",
            section = "account",
            subsection = "signup"
        ),

        // Prediction
        PREDICTIONS_LANDING(
            title = "{lang}>PREDICTOR-LANDING-PAGE",
            section = "play predictor"
        ),
        PREDICTIONS_NEXT_GAME(
            title = "{lang}>FOLLOW>MATCHDAY-PREDICTOR>NEXT-GAME",
            section = "follow",
            subsection = "matchday predictor"
        ),
        PREDICTIONS_RESULTS(
            title = "{lang}>FOLLOW>MATCHDAY-PREDICTOR>YOUR-RESULTS",
            section = "follow",
            subsection = "matchday predictor"
        ),
        PREDICTIONS_LEADERBOARD(
            title = "{lang}>FOLLOW>MATCHDAY-PREDICTOR>LEADERBOARD",
            section = "follow",
            subsection = "matchday predictor"
        ),
        PREDICTIONS_RULES(
            title = "{lang}>FOLLOW>MATCHDAY-PREDICTOR>RULES",
            section = "follow",
            subsection = "matchday predictor"
        ),
        PREDICTIONS_PRIZES(
            title = "{lang}>FOLLOW>MATCHDAY-PREDICTOR>PRIZES",
            section = "follow",
            subsection = "matchday predictor"
        ),

        // Profile Settings
        PROFILE_SETTINGS(
            title = "{lang}>USER-PROFILE>SETTINGS",
            section = "user profile",
            subsection = "settings"
        ),
        PROFILE_SETTINGS_NOTIFICATIONS(
            title = "{lang}>USER-PROFILE>SETTINGS>NOTIFICATION",
            section = "user profile",
            subsection = "settings"
        ),
        PROFILE_TERMS(
            title = "{lang}>USER-PROFILE>T&C",
            section = "user profile",
            subsection = "settings"
        ),
        PROFILE_POLICY(
            title = "{lang}>USER-PROFILE>POLICY",
            section = "user profile",
            subsection = "settings"
        ),
        PROFILE_FEEDBACK(
            title = "{lang}>USER-PROFILE>FEEDBACK",
            section = "user profile",
            subsection = "settings"
        ),
        PROFILE_RATE_US(
            title = "{lang}>USER-PROFILE>RATE-US",
            section = "user profile",
            subsection = "settings"
        ),

        // SHOP
        SHOP(
            title = "{lang}>SHOP",
            section = "shop"
        ),

        // JOIN US
        JOIN_US(
            title = "{lang}>USER-PROFILE>Join Us",
            section = "user profile",
            subsection = "join us"
        ),

        // Payment
        PAYMENT_ARTICLE(
            title = "{lang}>PAYMENT",
            section = "follow",
            subsection = "articles"
        ),
        PAYMENT_LIVE_STREAM(
            title = "{lang}>PAYMENT",
            section = "follow",
            subsection = "live stream"
        ),
        PAYMENT_MATCH_CENTRE(
            title = "{lang}>PAYMENT",
            section = "matches"
        ),

        // Order Confirmation
        ORDER_CONFIRMATION_ARTICLE(
            title = "{lang}>ORDER_CONFIRMATION",
            section = "follow",
            subsection = "articles"
        ),
        ORDER_CONFIRMATION_LIVE_STREAM(
            title = "{lang}>ORDER_CONFIRMATION",
            section = "follow",
            subsection = "live stream"
        ),
        ORDER_CONFIRMATION_MATCH_CENTRE(
            title = "{lang}>ORDER_CONFIRMATION",
            section = "matches"
        ),

        // More Menu
        MORE_MENU(
            title = "{lang}>MORE-MENU",
            section = "more menu"
        ),

        // Chat Menu
        CHAT_HUB(
            title = "{lang}>CHAT",
            section = "chat",
        ),

        EDITORIAL_CHAT(
            title = "{lang}>CHAT>%s",
            section = "chat",
            subsection = "chat hub - chat"
        ),

        COMMENTS(
            title = "{lang}>COMMENTS>%s"
        ),

        //User Profile
        FULL_PROFILE_MY(
            title = "{lang}>USER-PROFILE>Your Profile",
            section = "user profile",
            subsection = "my profile"
        ),

        FULL_PROFILE_ANOTHER(
            title = "{lang}>USER-PROFILE>User Profile",
            section = "user profile",
            subsection = "view user profile"
        ),

        USER_CHECKINS_MY(
            title = "{lang}>USER-PROFILE>Your Profile>Matchday Check-ins",
            section = "user profile",
            subsection = "my profile"
        ),

        USER_CHECKINS_ANOTHER(
            title = "{lang}>USER-PROFILE>User Profile>Matchday Check-ins",
            section = "user profile",
            subsection = "view user profile"
        ),

        // Verify Email
        VERIFY_EMAIL(
            title = "{lang}>USER-PROFILE>VERIFY-EMAIL",
            section = "user profile",
            subsection = "register"
        );

        /**
         * Left empty, it still gives State a companion object that extension functions can be
         * declared on.
         */
        companion object
    }

    /**
     * Data-class equality on all three properties, including Map equality on fields, decides
     * whether track sends anything. A call with the same state, value and equal fields as the last
     * sent one compares equal.
     */
    data class ScreenState(
        val state: State,
        val value: String?,
        val fields: Map<String, String>?
    )

    /**
     * Implemented by State: the title template plus the optional section and subsection copied
     * into every event.
     */
    interface Event {
        val section: String?
        val subsection: String?
        val title: String
    }

    /**
     * Example: MATCHES_MEN with value "Fixtures" formats to "{lang}>MATCHES>Fixtures", then the
     * lang template gets "EN" when lang is "en". A null value leaves any "%s" in the title
     * untouched. A value passed to a title without "%s" is ignored by String.format.
     */
    private fun prepareTitle(title: String, value: CharSequence?): String {
        val withValue = value?.run { String.format(title, value) } ?: title
        return withValue.handleLangTemplate(lang.uppercase(Locale.ENGLISH))
    }

    /**
     * Exposes track API usable for screen tracking in the app. The screen tracking is by the default
     * forwarded to [FirebaseScreenViewEvent].
     *
     * @param state State of the app's current screen
     * @param value text value(s) related to the current [state]
     * @param fields additional fields related to the current [state]
     * @param userEngagementTracker callback where analytics user engagement data
     * are sent
     */
    fun track(
        state: State,
        value: String? = null,
        fields: Map<String, String>? = null,
        userEngagementTracker: (UserEngagementTrackingParameters) -> Unit = { trackingParams ->
            paramsMapper.convertStateToParams(
                trackingParams.state,
                trackingParams.title,
                trackingParams.data
            )

            userEngagementAnalytics.trackEvent(
                FirebaseScreenViewEvent(
                    params = trackingParams.data
                )
            )
        }
    ) {
        // Nothing is sent, and previousScreenState stays as it is, when the new screen equals the
        // last tracked one.
        ScreenState(state, value, fields).let { newScreenState ->
            if (newScreenState != previousScreenState) {
                // Works on a copy, so adding the previous-page key never changes the map the
                // caller passed.
                val passedFields = fields?.toMutableMap() ?: mutableMapOf()

                // The previous title is rebuilt from the earlier state's template and value, using
                // this tracker's current lang.
                previousScreenState?.let {
                    // add previous_page analytics field with previous state title
                    passedFields["cfcdata.pageinfo.previouspage"] =
                        prepareTitle(it.state.title, it.value)
                }

                val title = prepareTitle(state.title, value)
                // Read on every tracked screen, so the login fields reflect the user at the moment
                // of the call.
                val userInfo = userSettings.userInfo

                // Mutable because login, user and section fields are added below depending on
                // userInfo and the State.
                val commonDomainFields = mutableMapOf(
                    "cfcData.pageInfo.site" to "app",
                    "cfcData.pageInfo.platform" to "app",
                    "cfcData.pageInfo.language" to lang
                )

                // A logged-out user gets only the status. A logged-in user also gets userID, plus
                // socialConnect, login method and login social when those are not null.
                if (userInfo == null) {
                    commonDomainFields["cfcData.userInfo.loggedInStatus"] = "loggedOut"
                } else {
                    commonDomainFields["cfcData.userInfo.loggedInStatus"] = "loggedIn"
                    commonDomainFields["cfcData.userInfo.userID"] = userInfo.userId
                    userInfo.userSocials?.let {
                        commonDomainFields["cfcData.userInfo.socialConnect"] = it
                    }
                    userInfo.authMethod?.let {
                        commonDomainFields["cfcData.login.method"] = it
                    }
                    userInfo.authSocial?.let {
                        commonDomainFields["cfcData.login.social"] = it
                    }
                }

                // States with no section, such as COMMENTS, simply omit this key.
                state.section?.let {
                    commonDomainFields["cfcData.pageInfo.siteSection"] = it
                }

                state.subsection?.let {
                    commonDomainFields["cfcData.pageInfo.subSection"] = it
                }

                // Added last, so a caller field or the previous-page field with the same key
                // overrides the common value. For example, a passed "cfcData.pageInfo.language"
                // replaces lang.
                commonDomainFields.putAll(passedFields)

                // This one read-only snapshot feeds both the underscore-keyed bundle and the
                // mapper's conversion below.
                val fieldsMap = commonDomainFields.toMap()
                // analytics parameter names use underscores in place of dots
                val bundle = EngagementAnalyticsParams().apply {
                    // For example "cfcData.pageInfo.site" becomes the key "cfcData_pageInfo_site"
                    // with value "app".
                    fieldsMap.entries.forEach { (key, fieldValue) ->
                        putString(key.replace('.', '_'), fieldValue)
                    }
                }

                // Built from the shared bundle, with the title added under "pageName".
                val facebookParams = EngagementAnalyticsParams(bundle).apply {
                    putString("pageName", title)
                }

                // Built from the same bundle, with the title under "screen_class" instead. Both
                // custom events below send this one params object.
                val nielsenParams = EngagementAnalyticsParams(bundle).apply {
                    putString("screen_class", title)
                }

                // The three screen-view events go out in this order, before the callback is
                // called.
                userEngagementAnalytics.trackEvent(
                    FacebookScreenViewEvent(facebookParams)
                )

                userEngagementAnalytics.trackEvent(
                    CustomScreenViewEvent(nielsenParams)
                )

                userEngagementAnalytics.trackEvent(
                    CustomScreenViewEvent2(nielsenParams)
                )

                // Converts the dotted-key map, not the underscore-keyed bundle. The result is what
                // the callback receives as data.
                val firebaseFields = paramsMapper.convertScreenParamsToFirebase(fieldsMap)

                // The default callback passes state, title and data to convertStateToParams, then
                // sends FirebaseScreenViewEvent with the data. A caller-supplied callback replaces
                // both steps.
                userEngagementTracker(
                    UserEngagementTrackingParameters(
                        title = title,
                        data = firebaseFields,
                        state = state
                    )
                )

                // Set only after every event and the callback have run. If one of them throws, the
                // same screen is not treated as a duplicate on the next call.
                previousScreenState = newScreenState
            }
        }
    }
}
