/*
 * Carries a user id for chat registration, mapped from the JSON key userId and parcelled as a
 * single string.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Register user for chat.
 *
 * @param userId Id of the user
 */
data class UserChatRegistration (
        @Json(name = "userId") val userId: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserChatRegistration> {
            // Reads back the one string that writeToParcel wrote; the !! throws if the parcel
            // holds null at this position.
            override fun createFromParcel(parcel: Parcel) = UserChatRegistration(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UserChatRegistration>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
    }
}
