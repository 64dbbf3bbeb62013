/*
 * Holds one match's scoreboard data decoded by Moshi from the named JSON keys, and copies it into
 * an Android Parcel and back. A Parcel carries no field names, so writeToParcel and
 * createFromParcel must handle the fields in the same order with the same encodings. Adding or
 * reordering a property means changing both methods together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import java.sql.Timestamp

data class Scoreboard(
    @Json(name = "scoreboard")
    val scoreboard: MatchScoreboard,
    @Json(name = "hasLineups")
    val hasLineups: Boolean,
    @Json(name = "hasStatistics")
    val hasStatistics: Boolean,
    @Json(name = "hasCommentary")
    val hasCommentary: Boolean,
    @Json(name = "checkInCount")
    val checkInCount: Int?,
    @Json(name = "mobileCheckInSharingImage")
    val mobileCheckInSharingImage: Image?,
    @Json(name = "liveStream")
    val liveStream: MatchCentreLiveStreamModule?,
    @Json(name = "mobileScoreboardLeftBackgroundImage")
    val mobileScoreboardLeftBackgroundImage: Image?,
    @Json(name = "mobileScoreboardRightBackgroundImage")
    val mobileScoreboardRightBackgroundImage: Image?,
    @Json(name = "audioCommentaryStartDate")
    val audioCommentaryStartDate: Timestamp?,
    @Json(name = "textCommentaryStartDate")
    val textCommentaryStartDate: Timestamp?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested scoreboard is written inline with no class header, so the reader calls
        // MatchScoreboard.CREATOR directly instead of readParcelable.
        scoreboard.writeToParcel(dest, 0)
        dest.writeInt(if (hasLineups) 1 else 0)
        dest.writeInt(if (hasStatistics) 1 else 0)
        dest.writeInt(if (hasCommentary) 1 else 0)
        // A nullable Int is written with a presence flag first: 12 becomes 1 then 12, and null
        // becomes a single 0. The reader reads the second int only when the flag is non-zero.
        checkInCount?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        // writeParcelable records the class name and handles null itself, so these optional values
        // need no separate flag.
        dest.writeParcelable(mobileCheckInSharingImage, flags)
        dest.writeParcelable(liveStream, flags)
        dest.writeParcelable(mobileScoreboardLeftBackgroundImage, flags)
        dest.writeParcelable(mobileScoreboardRightBackgroundImage, flags)
        // The timestamps use Java serialization, and a null written here is read back as null
        // before the Timestamp? cast.
        dest.writeSerializable(audioCommentaryStartDate)
        dest.writeSerializable(textCommentaryStartDate)
    }

    companion object CREATOR : Parcelable.Creator<Scoreboard> {
        override fun createFromParcel(parcel: Parcel) = Scoreboard(
            scoreboard = MatchScoreboard.CREATOR.createFromParcel(parcel),
            hasLineups = parcel.readInt() != 0,
            hasStatistics = parcel.readInt() != 0,
            hasCommentary = parcel.readInt() != 0,
            checkInCount = if (parcel.readInt() != 0) parcel.readInt() else null,
            mobileCheckInSharingImage = parcel.readParcelable(Scoreboard::class.java.classLoader),
            liveStream = parcel.readParcelable(Scoreboard::class.java.classLoader),
            mobileScoreboardLeftBackgroundImage = parcel.readParcelable(Scoreboard::class.java.classLoader),
            mobileScoreboardRightBackgroundImage = parcel.readParcelable(Scoreboard::class.java.classLoader),
            audioCommentaryStartDate = parcel.readSerializable() as Timestamp?,
            textCommentaryStartDate = parcel.readSerializable() as Timestamp?
        )

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Scoreboard>(size)
    }
}
