/*
 * Pairs a leaderboard period with one participant's entry, mapped from JSON. In a Parcel it is
 * stored as the period's enum name followed by the participant's own parcel data.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetLeaderboardUserPosition (
    @Json(name = "period") val period: PredictionsLeaderboardPeriod,
    @Json(name = "user") val user: PredictionsLeaderboardParticipant
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(period.name)
        user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetLeaderboardUserPosition> {
        override fun createFromParcel(parcel: Parcel): GetLeaderboardUserPosition {
            // The period is restored by enum name. If the written name no longer matches a
            // constant, valueOf throws, and a null string fails at the non-null assertion.
            return GetLeaderboardUserPosition(
                PredictionsLeaderboardPeriod.valueOf(parcel.readString()!!),
                PredictionsLeaderboardParticipant.CREATOR.createFromParcel(parcel) as PredictionsLeaderboardParticipant)
        }

        override fun newArray(size: Int): Array<GetLeaderboardUserPosition?> {
            return arrayOfNulls(size)
        }
    }
}
