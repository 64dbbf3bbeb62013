/*
 * Holds a predictions leaderboard response read from JSON by Moshi, and flattens it into an
 * Android Parcel and back. writeToParcel and CREATOR.createFromParcel must follow the same field
 * order: the period's enum name, the participant count, a presence flag with the list, then the
 * sharing info.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetPredictionsLeaderboard (
    @Json(name = "period") val period: PredictionsLeaderboardPeriod,
    /* Total count of participants */
    @Json(name = "totalParticipantsCount") val totalParticipantsCount: Int,
    @Json(name = "leaderboard") val leaderboard: List<PredictionsLeaderboardParticipant>?,
    @Json(name = "sharingInfo") val sharingInfo: GetPredictionsLeaderboardSharingInfo
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(period.name)
        dest.writeInt(totalParticipantsCount)
        // A 0 flag marks a null list. A 1 flag is followed by the size and then each item, so an
        // empty list writes 1 then 0 and reads back as empty, not null.
        if (leaderboard == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(leaderboard.size)
            for (leaderboardItem in leaderboard) leaderboardItem.writeToParcel(dest, 0)
        }
        sharingInfo.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField val CREATOR = object:Parcelable.Creator<GetPredictionsLeaderboard> {
            override fun createFromParcel(source: Parcel) = 
                with(source) {GetPredictionsLeaderboard(PredictionsLeaderboardPeriod.valueOf(readString())
                    , readInt(), {
                        if (readInt() == 0) null
                        else with(mutableListOf<PredictionsLeaderboardParticipant>()) {
                            // Reads exactly as many participants as the size that was written,
                            // each through its own CREATOR, in the order they were written.
                            repeat(readInt()) { add(PredictionsLeaderboardParticipant.CREATOR.createFromParcel(source)) }
                            this}}.invoke()
                    , GetPredictionsLeaderboardSharingInfo.CREATOR.createFromParcel(source))}

            override fun newArray(size: Int) = arrayOfNulls<GetPredictionsLeaderboard>(size)}}}
