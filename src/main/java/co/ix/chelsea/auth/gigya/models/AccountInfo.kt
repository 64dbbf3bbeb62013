package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

import co.ix.chelsea.auth.gigya.models.local.Account

import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.session.SessionInfo

/**
 * The account scheme the sign-in SDK fills from its answers (UID and its getter, read as uid, come from GigyaAccount). A pending
 * registration carries regToken and no session; a finished login carries sessionInfo.
 */
@Keep
class AccountInfo : GigyaAccount() {
    var regToken: String? = null
    var sessionInfo: SessionInfo? = null
    var profile: ProfileInfo? = null
    var data: Data? = null
    var emails: Emails? = null
    var socialProviders: String? = null

    fun toLocalAccount(): Account = Account(
        uid = UID,
        regToken = regToken,
        data = data,
        verifiedEmails = emails?.verified,
        firstName = profile?.firstName,
        lastName = profile?.lastName,
        photoUrl = profile?.photoURL,
        email = profile?.email,
        country = profile?.country,
        birthDay = profile?.birthDay,
        birthMonth = profile?.birthMonth,
        birthYear = profile?.birthYear,
        socialProviders = socialProviders,
        phones = profile?.phones,
        privacy = profile?.privacy
    )

    @Keep
    class Emails(val verified: List<String>? = null)
}
