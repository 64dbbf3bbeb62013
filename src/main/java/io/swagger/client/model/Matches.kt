/*
 * Bundles the last finished match, an optional upcoming fixture and the league table as a
 * Moshi-mapped Parcelable. lastMatch and leagueTable are written by their own writeToParcel with
 * no class header, while upcomingMatch uses writeParcelable so that a null can be recorded. The
 * Creator reads all three back in that same order, using creatorOf for the two directly written
 * values.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Matches(
	/**
	 * Last played match information.
	 */
	@Json(name="lastMatch")
	val lastMatch: FixtureFinal,

	/**
	 * Information about upcoming fixture.
	 */
	@Json(name="upcomingMatch")
	val upcomingMatch: Fixture?,

	/**
	 * League table standings.
	 */
	@Json(name="leagueTable")
	val leagueTable: StandingTable

) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		lastMatch.writeToParcel(dest, 0)
		dest.writeParcelable(upcomingMatch, flags)
		leagueTable.writeToParcel(dest, 0)
	}

	class Creator : Parcelable.Creator<Matches> {
		override fun createFromParcel(source: Parcel): Matches
				= Matches(
				creatorOf<FixtureFinal>().createFromParcel(source),
				source.readParcelable<Fixture>(Matches::class.java.classLoader),
				creatorOf<StandingTable>().createFromParcel(source)
		)

		override fun newArray(size: Int): Array<Matches?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR = Creator()
	}

}
