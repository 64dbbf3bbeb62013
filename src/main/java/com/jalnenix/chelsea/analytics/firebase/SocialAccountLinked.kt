/*
 * Firebase social_account_linked event, filed under account. It records the newly linked account
 * and, when given, all linked accounts as one string.
 */
package com.jalnenix.chelsea.analytics.firebase

class SocialAccountLinked(
    linkedAccount: String,
    allLinkedAccounts: String?
) : EngagementEvent(
    name = "social_account_linked",
    platform = EngagementEvent.Platform.FIREBASE,
    params = EngagementAnalyticsParams().apply {
        putIfExists("cfc_social_account_linked", linkedAccount)
        putIfExists("cfc_all_linked_user_accounts", allLinkedAccounts)
    }
) {

    init {
        section("account")
    }
}
