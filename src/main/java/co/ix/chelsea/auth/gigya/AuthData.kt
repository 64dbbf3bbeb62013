/*
 * Holds a user's info with an optional session token; a null token means not authorised.
 */
package co.ix.chelsea.auth.gigya

import androidx.annotation.Keep

@Keep
class AuthData(val info: UserInfo, val sessionToken: String?) {
    val isAuthorised get() = sessionToken != null
}
