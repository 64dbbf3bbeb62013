/*
 * Signup event that holds the login method and an optional social provider, filed under user
 * profile / register.
 */
package com.jalnenix.chelsea.analytics.firebase

class SignUpEvent(
    loginMethod: String,
    loginSocial: String?
) : EngagementEvent("signup",
    EngagementAnalyticsParams().apply {
        putIfExists("cfc_login_method", loginMethod)
        putIfExists("cfc_login_social", loginSocial)
    }) {
    init {
        section("user profile")
        sectionL1("register")
    }
}
