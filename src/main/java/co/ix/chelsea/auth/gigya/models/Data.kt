/*
 * A mutable set of profile settings with defaults. An instance can be built with no arguments and
 * filled in field by field. The three plain flags start false, and every other field starts null.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

import java.sql.Timestamp

@Keep
data class Data(
        var terms: Boolean = false,
        var subscribe: Boolean = false,
        var socialSignUpComplete: Boolean = false,
        var ooyalaId: String? = null,
        var oneSiteId: Int? = null,
        var migrated2017WebregUserId: String? = null,
        var supporterClubsMembership: List<ClubMembership>? = null,
        var subscriptions: List<Subscription>? = null,
        var preferredLanguage: String? = null,
        var gracePeriodEnd: Timestamp? = null,
        var profileBackground: String? = null,
        var privacyHideProfile: Boolean? = null,
        var privacyHideCountry: Boolean? = null,
        var favoritePlayers: MutableList<FavoritePlayer>? = null,
        var turnOffAchievements: Boolean? = null
)
