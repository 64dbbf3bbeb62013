/*
 * Holds one mutable oneSiteClubId; @Keep keeps it from being shrunk or renamed.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

@Keep
class ClubMembership(
    var oneSiteClubId: String
)
