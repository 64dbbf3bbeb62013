/*
 * Firebase-only "social_account_linked" event. It records the newly linked account and the
 * nullable list of linked accounts, in section "account".
 */
package co.ix.analytics.userengagement

class SocialAccountLinked(linkedAccount: String, socialLoginAccount: String?)
    : EngagementEvent("social_account_linked", EngagementAnalyticsParams().apply {
    putIfExists("cfc_social_account_linked", linkedAccount)
    putIfExists("cfc_all_linked_user_accounts", socialLoginAccount)
}, EngagementEvent.Platform.FIREBASE) {
    init {
        section("account")
    }
}
