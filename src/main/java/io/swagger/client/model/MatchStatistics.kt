package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchStatistics(
	/**
	 * Summary information relating to the team playing as the home team.
	 */
	@Json(name="homeTeam")
	val homeTeam: Team,

	/**
	 * Summary information relating to the team playing as the away team.
	 */
	@Json(name="awayTeam")
	val awayTeam: Team,

	/**
	 * Metric statistics for the match.
	 */
	@Json(name="metrics")
	val metrics: MatchMetrics?,

	/**
	 * Recent match results of the two teams in the match.
	 */
	@Json(name="recentResults")
	val recentResults: MatchResults?,

	/**
	 * Head to head results between the two teams in the match.
	 */
	@Json(name="headToHead")
	val headToHead: List<FixtureFinal>?

) : Parcelable {
	override fun describeContents() = 0

	/**
	 * The teams are written inline, with no class name or null marker, so the Creator must read
	 * them with Team.CREATOR at this exact position.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		homeTeam.writeToParcel(dest, 0)
		awayTeam.writeToParcel(dest, 0)
		metrics?.let {
			dest.writeInt(1)
			it.writeToParcel(dest, 0)
		} ?: dest.writeInt(0)
		recentResults?.let {
			dest.writeInt(1)
			it.writeToParcel(dest, 0)
		} ?: dest.writeInt(0)
		// The layout is marker, count, then each element. An empty list is written as 1 then 0,
		// and it reads back as an empty list, not null.
		headToHead?.let {
			dest.writeInt(1)
			dest.writeInt(it.size)
			for (fixtureFinal in it)
				fixtureFinal.writeToParcel(dest, 0)
		} ?: dest.writeInt(0)
	}

	class Creator : Parcelable.Creator<MatchStatistics> {
		/**
		 * Reads mirror writeToParcel field by field. A marker of 0 yields null for that field.
		 */
		override fun createFromParcel(source: Parcel): MatchStatistics
				= MatchStatistics(
				Team.CREATOR.createFromParcel(source),
				Team.CREATOR.createFromParcel(source),
				if (source.readInt() != 0) MatchMetrics.CREATOR.createFromParcel(source) else null,
				if (source.readInt() != 0) MatchResults.CREATOR.createFromParcel(source) else null,
				if (source.readInt() != 0) {
					// The list is pre-sized to the written count, so it never grows while filling.
					val length = source.readInt()
					val fixtureFinals = ArrayList<FixtureFinal>(length)
					repeat(length, {
						fixtureFinals.add(creatorOf<FixtureFinal>().createFromParcel(source))
					})
					fixtureFinals
				} else null
		)

		override fun newArray(size: Int): Array<MatchStatistics?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR = Creator()
	}

}
