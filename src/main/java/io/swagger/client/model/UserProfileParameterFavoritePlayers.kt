/*
 * Carries one favorite-player entry, a roster and a player id, that Moshi maps from JSON and
 * Android passes as a Parcel, written and read in one fixed order: roster, then id.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserProfileParameterFavoritePlayers(
    @Json(name = "roster") val roster: PlayerRoster,
    @Json(name = "playerId") val playerId: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Stores the roster by name, which createFromParcel turns back with
            // PlayerRoster.valueOf.
            writeString(roster.name)
            writeInt(playerId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileParameterFavoritePlayers> {
            override fun createFromParcel(source: Parcel) = UserProfileParameterFavoritePlayers(
                roster = PlayerRoster.valueOf(source.readString()!!),
                playerId = source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<UserProfileParameterFavoritePlayers>(size)
        }
    }
}
