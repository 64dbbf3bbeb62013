/*
 * Holds one player's profile as decoded from JSON by Moshi under the @Json names, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order. The two enums are stored by their constant
 * names, and the optional stats are stored as a presence int followed by the stats' own fields.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileInfoPlayer(@Json(name = "image") val image: Image,
                             @Json(name = "name") val name: String,
                             @Json(name = "playerProfileUrl") val playerProfileUrl: String,
                             @Json(name = "playerId") val playerId: Int,
                             @Json(name = "role") val role: PlayerRole,
                             @Json(name = "roster") val roster: PlayerRoster,
                             @Json(name = "stats") val stats: ProfileInfoPlayerStats?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        parcel.writeString(name)
        parcel.writeString(playerProfileUrl)
        parcel.writeInt(playerId)
        // Enum constants are written by name; createFromParcel maps them back with valueOf, which
        // throws IllegalArgumentException for a name that is not a constant.
        parcel.writeString(role.name)
        parcel.writeString(roster.name)
        // presence flag, then the stats themselves
        if (stats != null) {
            parcel.writeInt(1)
            // Stats are written inline rather than with writeParcelable, so no class name is
            // stored and the reader must call ProfileInfoPlayerStats.CREATOR itself.
            stats.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfoPlayer> = object : Parcelable.Creator<ProfileInfoPlayer> {

            override fun createFromParcel(source: Parcel): ProfileInfoPlayer {
                return ProfileInfoPlayer(
                        source.readParcelable(ProfileInfoPlayer::class.java.classLoader),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        PlayerRole.valueOf(source.readString()),
                        PlayerRoster.valueOf(source.readString()),
                        if (source.readInt() != 0) ProfileInfoPlayerStats.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<ProfileInfoPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
