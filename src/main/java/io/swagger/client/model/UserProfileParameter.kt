/*
 * Holds the profile fields a user can send, all nullable, mapped from JSON and parcelled in a
 * fixed field order. writeToParcel and CREATOR must stay in lockstep. Strings and the Timestamp
 * carry their own null markers, while the list, the Boolean and privacy are each preceded by an
 * int presence flag of 1 or 0.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class UserProfileParameter (
        @Json(name = "email") val email: String?,
        @Json(name = "photoUrl") val photoUrl: String?,
        @Json(name = "backgroundImage") val backgroundImage: String?,
        @Json(name = "favoritePlayers") val favoritePlayers: List<UserProfileParameterFavoritePlayers>?,
        @Json(name = "firstName") val firstName: String?,
        @Json(name = "lastName") val lastName: String?,
        @Json(name = "dateOfBirth") val dateOfBirth: Timestamp?,
        @Json(name = "country") val country: String?,
        @Json(name = "phoneNumber") val phoneNumber: String?,
        @Json(name = "turnOffAchievements") val turnOffAchievements: Boolean?,
        @Json(name = "privacy") val privacy: UserProfileParameterPrivacy?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileParameter> {
            override fun createFromParcel(parcel: Parcel) = UserProfileParameter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) mutableListOf<UserProfileParameterFavoritePlayers>().apply {
                    repeat(parcel.readInt()) {
                        add(UserProfileParameterFavoritePlayers.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Timestamp?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) UserProfileParameterPrivacy.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<UserProfileParameter>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(photoUrl)
        parcel.writeString(backgroundImage)
        // presence flag, then size and each element
        if (favoritePlayers != null) {
            parcel.writeInt(1)
            parcel.writeInt(favoritePlayers.size)
            for (player in favoritePlayers) {
                player.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeSerializable(dateOfBirth)
        parcel.writeString(country)
        parcel.writeString(phoneNumber)
        if (turnOffAchievements != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (turnOffAchievements) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Privacy writes its fields straight after the flag; the read side calls its creator only
        // when the flag is nonzero.
        if (privacy != null) {
            parcel.writeInt(1)
            privacy.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
