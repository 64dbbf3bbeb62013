/*
 * Pairs the home and away Lineup for a match and parcels them by delegating to Lineup, home first
 * and then away.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Lineups
 */
data class Lineups(

    @Json(name = "homeTeam")
    val homeTeam: Lineup,

    @Json(name = "awayTeam")
    val awayTeam: Lineup
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        homeTeam.writeToParcel(parcel, 0)
        awayTeam.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lineups> {
        override fun createFromParcel(parcel: Parcel): Lineups {
            // Each Lineup read consumes exactly what its write produced, so home must be read
            // before away to mirror writeToParcel.
            var homeTeam = Lineup.CREATOR.createFromParcel(parcel)
            var awayTeam = Lineup.CREATOR.createFromParcel(parcel)
            return  Lineups(homeTeam, awayTeam)
        }

        override fun newArray(size: Int): Array<Lineups?> {
            return arrayOfNulls(size)
        }
    }
}
