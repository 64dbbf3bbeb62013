/*
 * All-platform "login" event. Null or empty login values are skipped, and init then adds the user
 * profile and login sections.
 */
package co.ix.analytics.userengagement

class LoginEvent(loginMethod: String, loginSocial: String?) : EngagementEvent(
    name = "login",
    params = EngagementAnalyticsParams().apply {
        putIfExists("cfc_login_method", loginMethod)
        putIfExists("cfc_login_social", loginSocial)
    }
) {
    init {
        section("user profile")
        sectionL1("login")
    }
}
