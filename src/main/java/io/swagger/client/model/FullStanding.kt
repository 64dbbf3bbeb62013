/*
 * A league-table row with full match statistics, read from JSON through Moshi field names and
 * passed between Android components as a Parcel. The nested enums map the JSON strings to
 * constants. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order. Each nullable field is preceded by an int presence flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FullStanding (
    @Json(name = "type")
    override val type: String,
    @Json(name = "team")
    override val team: Team,
    @Json(name = "position")
    override val position: Int,
    @Json(name = "gamesPlayed")
    override val gamesPlayed: Int,
    @Json(name = "points")
    override val points: Int,
    @Json(name = "positionChange")
    val positionChange: PositionChangeEnum,
    @Json(name = "wins")
    val wins: Int,
    @Json(name = "draws")
    val draws: Int,
    @Json(name = "losses")
    val losses: Int,
    @Json(name = "goalsFor")
    val goalsFor: Int,
    @Json(name = "goalsAgainst")
    val goalsAgainst: Int,
    @Json(name = "goalsDifference")
    val goalsDifference: Int,
    @Json(name = "featured")
    val featured: FeaturedEnum?,
    @Json(name = "isChelsea")
    val isChelsea: Boolean?
): Standing, Parcelable {

    /**
    * Values: up,same,down
    */
    enum class PositionChangeEnum(val value: String) {
        @Json(name = "up")
        UP("up"),
        @Json(name = "same")
        SAME("same"),
        @Json(name = "down")
        DOWN("down");

        /**
         * Returns the JSON string, so UP prints "up" rather than "UP".
         */
        override fun toString(): String = value
    }
    /**
    * Values: championsleague,europaleague,relegated
    */
    enum class FeaturedEnum(val value: String) {
        @Json(name = "championsleague")
        CHAMPIONSLEAGUE("championsleague"),
        @Json(name = "europaleague")
        EUROPALEAGUE("europaleague"),
        @Json(name = "relegated")
        RELEGATED("relegated");

        override fun toString(): String = value
    }

    // Parcelable implementation
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Team writes itself inline into the same parcel, so createFromParcel must call
        // Team.CREATOR at this same point to consume exactly those values.
        team.writeToParcel(parcel, 0)
        parcel.writeInt(position)
        parcel.writeInt(gamesPlayed)
        parcel.writeInt(points)
        // Stored by constant name (for example "UP", not "up") because the reader uses valueOf,
        // which matches names.
        parcel.writeString(positionChange.name)
        parcel.writeInt(wins)
        parcel.writeInt(draws)
        parcel.writeInt(losses)
        parcel.writeInt(goalsFor)
        parcel.writeInt(goalsAgainst)
        parcel.writeInt(goalsDifference)
        val local_featured = featured
        // The flag is 1 followed by the name when a value is present, and only 0 when it is null,
        // so the reader checks the flag before reading a string.
        if (local_featured != null) {
            parcel.writeInt(1)
            parcel.writeString(local_featured.name)
        } else {
            parcel.writeInt(0)
        }
        val local_isChelsea = isChelsea
        if (local_isChelsea != null) {
            parcel.writeInt(1)
            // Encodes true as 1,1, false as 1,0 and null as a single 0.
            parcel.writeInt(if (local_isChelsea) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FullStanding> = object : Parcelable.Creator<FullStanding> {
            // Reads follow the write order one for one; any mismatch shifts every later field.
            override fun createFromParcel(parcel: Parcel): FullStanding = FullStanding(
                type = parcel.readString(),
                team = Team.CREATOR.createFromParcel(parcel),
                position = parcel.readInt(),
                gamesPlayed = parcel.readInt(),
                points = parcel.readInt(),
                positionChange = PositionChangeEnum.valueOf(parcel.readString()),
                wins = parcel.readInt(),
                draws = parcel.readInt(),
                losses = parcel.readInt(),
                goalsFor = parcel.readInt(),
                goalsAgainst = parcel.readInt(),
                goalsDifference = parcel.readInt(),
                featured = if (parcel.readInt() != 0) FeaturedEnum.valueOf(parcel.readString()) else null,
                isChelsea = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
            // Returns an array of size null slots for the framework to fill.
            override fun newArray(size: Int): Array<FullStanding?> = arrayOfNulls(size)
        }
    }
}
