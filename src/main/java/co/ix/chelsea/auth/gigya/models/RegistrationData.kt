/*
 * Holds the state of a sign-up form as nullable, mutable fields. It converts that state into an
 * Account whose Data block carries the subscription and terms flags, and it builds a Date from the
 * three birth date parts when all of them are present. It is also Parcelable, so writeToParcel and
 * the CREATOR in the companion must handle the same fields in the same order, because the parcel
 * holds only a positional sequence of values.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import co.ix.chelsea.auth.gigya.models.local.Account

import io.swagger.client.model.UserProfileParameterPrivacy

import java.sql.Timestamp
import java.util.Calendar
import java.util.Date
import co.ix.chelsea.screens.common.ext.setDate

@Keep
data class RegistrationData(
        var firstName: String? = null,
        var lastName: String? = null,
        var email: String? = null,
        var countryCode: String? = null,
        var birthDay: Int? = null,
        var birthMonth: Int? = null,
        var birthYear: Int? = null,
        var password: String? = null,
        var confirmPassword: String? = null,
        var keepMeInformed: Boolean = false,
        var termsAccepted: Boolean = false,
        val socialSignUpCompleted: Boolean = true,
        val isMigrated: Boolean = false
) : Parcelable {

    fun toAccount(): Account {
        // The list always has one element, since the Subscription built here is never null; its
        // Timestamp records the moment toAccount is called, not when the fields were filled in.
        val subscriptions = listOfNotNull(Subscription(keepMeInformed, Timestamp(Date().time)))
        return Account(
                null,
                null,
                Data(
                        subscriptions = subscriptions,
                        terms = termsAccepted,
                        subscribe = keepMeInformed,
                        socialSignUpComplete = socialSignUpCompleted
                ),
                null,
                firstName,
                lastName,
                null,
                email,
                countryCode,
                birthDay,
                birthMonth,
                birthYear,
                null,
                null,
                UserProfileParameterPrivacy(null, null))
    }

    /**
     * Returns false if any of the three parts is still null, so getBirthDate never builds a date
     * from a partial entry.
     */
    fun isBirthDateSet(): Boolean = birthYear != null && birthMonth != null && birthDay != null

    fun getBirthDate(): Date? {
        if (isBirthDateSet()) {
            val calendar = Calendar.getInstance()
            // Month is zero-based in Calendar.
            calendar.setDate(birthDay ?: 0, (birthMonth ?: 1) - 1, birthYear ?: 0, null)
            return calendar.time
        }
        // Returned when day, month or year is missing.
        return null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(countryCode)
        // Each nullable Int is written as a flag, 1 followed by the value or 0 alone, so null
        // survives the round trip; for example, birthDay null and birthMonth 5 write 0, then 1, 5.
        if (birthDay != null) {
            parcel.writeInt(1)
            parcel.writeInt(birthDay ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (birthMonth != null) {
            parcel.writeInt(1)
            parcel.writeInt(birthMonth ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (birthYear != null) {
            parcel.writeInt(1)
            parcel.writeInt(birthYear ?: 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(password)
        parcel.writeString(confirmPassword)
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (keepMeInformed) 1 else 0)
        parcel.writeInt(if (termsAccepted) 1 else 0)
        parcel.writeInt(if (socialSignUpCompleted) 1 else 0)
        parcel.writeInt(if (isMigrated) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val KEY_LOGIN_EMAIL = "login_email"

        // Account info.
        const val KEY_FIRST_NAME = "firstName"
        const val KEY_LAST_NAME = "lastName"
        const val KEY_EMAIL = "email"
        const val KEY_PASSWORD = "password"
        const val KEY_PASSWORD_CONFIRMATION = "passwordConfirmation"
        const val KEY_COUNTRY_CODE = "country"
        const val KEY_BIRTH_DAY = "birthDay"
        const val KEY_BIRTH_MONTH = "birthMonth"
        const val KEY_BIRTH_YEAR = "birthYear"

        const val KEY_SOCIAL_SIGNUP_COMPLETE = "socialSignUpComplete"

        const val GROUP_KEY_PROFILE = "accountInfo"

        // Sign up attributes.
        const val KEY_SUBSCRIBE = "subscribe"
        const val KEY_TERMS = "terms"

        const val GROUP_KEY_DATA = "data"

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationData> {
            override fun createFromParcel(parcel: Parcel): RegistrationData {
                // Kotlin evaluates constructor arguments left to right, so these reads follow the
                // order of writeToParcel, and each birth part reads its flag before its value.
                return RegistrationData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            // Android uses this when unparcelling arrays, and it fills every slot with null.
            override fun newArray(size: Int): Array<RegistrationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
