/*
 * Groups three optional feeds (the last match, the upcoming match and the league table) with a
 * type string, read from JSON through Moshi and passed between Android components as a Parcelable.
 * Unlike the flag-based cards, each feed goes through writeParcelable, which records its class so
 * readParcelable can rebuild it or return null. Both methods must use the order type, lastMatch,
 * upcomingMatch, leagueTable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class MatchesModule(

    @Json(name = "type")
    override val type: String,
    @Json(name = "lastMatch")
    val lastMatch: BaseFeed?,
    @Json(name = "upcomingMatch")
    val upcomingMatch: BaseFeed?,
    @Json(name = "leagueTable")
    val leagueTable: BaseFeed?
) : BaseComponent, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeParcelable(lastMatch, flags)
        dest.writeParcelable(upcomingMatch, flags)
        dest.writeParcelable(leagueTable, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchesModule> = object : Parcelable.Creator<MatchesModule> {
            override fun createFromParcel(
                `in`: Parcel
            ): MatchesModule {
                return MatchesModule(
                    `in`.readString(),
                    `in`.readParcelable(MatchesModule::class.java.classLoader),
                    `in`.readParcelable(MatchesModule::class.java.classLoader),
                    `in`.readParcelable(MatchesModule::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<MatchesModule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
