/*
 * Sets up the Gigya SDK for the given application and gets its instance typed to AccountInfo. It
 * exposes that instance along with the Moshi, settings and notification manager it was built with.
 */
package co.ix.chelsea.auth.gigya

import android.app.Application
import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.common.ChelseaNotificationUserManager
import com.gigya.android.sdk.Gigya
import com.squareup.moshi.Moshi

class AuthProvider(
    application: Application,
    val moshi: Moshi,
    val userSettings: UserSettings,
    val notificationUserManager: ChelseaNotificationUserManager
) {
    val gigya: Gigya<AccountInfo>

    init {
        // The application is handed to Gigya before the instance is requested.
        Gigya.setApplication(application)
        gigya = Gigya.getInstance(AccountInfo::class.java)
    }
}
