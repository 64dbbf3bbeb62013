package co.ix.chelsea.auth.gigya

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val userId: String,
    val photoUrl: String?,
    val userSocials: String?,
    val email: String?,
    val authMethod: String?,
    val authSocial: String?
)

/**
 * "loggedIn", or "loggedOut" when there is no user.
 */
val UserInfo?.loggedInStatus: String
    get() = if (this == null) "loggedOut" else "loggedIn"
