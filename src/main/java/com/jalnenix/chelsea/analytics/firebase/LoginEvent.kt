/*
 * Login event that carries the login method and an optional social provider, filed under user
 * profile / login.
 */
package com.jalnenix.chelsea.analytics.firebase

class LoginEvent(
    loginMethod: String,
    loginSocial: String?
) : EngagementEvent("login", EngagementAnalyticsParams().apply {
    putIfExists("cfc_login_method", loginMethod)
    putIfExists("cfc_login_social", loginSocial)
}) {
    init {
        section("user profile")
        sectionL1("login")
    }
}
