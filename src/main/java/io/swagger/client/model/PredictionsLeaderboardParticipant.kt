/*
 * Leaderboard entry that Moshi fills from JSON fields of the same names and that Android can pass
 * through a Parcel. The secondary constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR hands that constructor to the Parcelable framework.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PredictionsLeaderboardParticipant (
    @Json(name ="userId") val userId: kotlin.String,
    @Json(name ="position") val position: kotlin.Int,
    @Json(name ="hasTie") val hasTie: kotlin.Boolean,
    @Json(name ="firstName") val firstName: kotlin.String,
    @Json(name ="lastName") val lastName: kotlin.String?,
    @Json(name ="score") val score: kotlin.Int,
    @Json(name ="photo") val photo: Image?
) : Parcelable {
    /**
     * Reads must match the write order, or later values land in the wrong fields; hasTie is true
     * for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readParcelable(PredictionsLeaderboardParticipant::class.java.classLoader)) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(position)
        // The flag travels as an int: true becomes 1, false becomes 0.
        parcel.writeInt(if (hasTie) 1 else 0)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeInt(score)
        // A null photo is written as a null marker, so readParcelable gives back null.
        parcel.writeParcelable(photo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PredictionsLeaderboardParticipant> {
            override fun createFromParcel(parcel: Parcel): PredictionsLeaderboardParticipant {
                return PredictionsLeaderboardParticipant(parcel)
            }

            override fun newArray(size: Int): Array<PredictionsLeaderboardParticipant?> {
                return arrayOfNulls(size)
            }
        }
    }

}
