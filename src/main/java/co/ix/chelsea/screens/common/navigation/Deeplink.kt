package co.ix.chelsea.screens.common.navigation

import android.net.Uri

/**
 * App links opened by name: the user's own profile, and the profile editor where the e-mail is
 * changed.
 */
object Deeplink {
    val PROFILE: Uri by lazy { Uri.parse("cfcapp://full-profile") }
    val PROFILE_CHANGE_EMAIL: Uri by lazy { Uri.parse("cfcapp://accountInfo") }
}
