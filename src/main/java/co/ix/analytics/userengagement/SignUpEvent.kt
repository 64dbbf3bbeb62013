/*
 * Sign-up event named "signup". It carries the login method and the optional social account, and
 * tags section "user profile" with sub-section "register".
 */
package co.ix.analytics.userengagement

class SignUpEvent(loginMethod: String, socialLoginAccount: String?) : EngagementEvent(
        "signup",
        EngagementAnalyticsParams().apply {
            putIfExists("cfc_login_method", loginMethod)
            putIfExists("cfc_login_social", socialLoginAccount)
        }) {
    init {
        section("user profile")
        sectionL1("register")
    }
}
