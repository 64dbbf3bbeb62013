/*
 * Pairs the home and away Team with their Score and carries all three through an Android Parcel as
 * consecutive records, with no flags or sizes.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchResult (
	@Json(name = "homeTeam") val homeTeam: Team,
	@Json(name = "awayTeam") val awayTeam: Team,
	@Json(name = "score") val score: Score
	) : Parcelable {
	
	constructor(source: Parcel) : this (
		Team.CREATOR.createFromParcel(source),
		Team.CREATOR.createFromParcel(source),
		Score.CREATOR.createFromParcel(source)
	)

	
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<MatchResult> = object : Parcelable.Creator<MatchResult> {
			override fun createFromParcel(source: Parcel): MatchResult = MatchResult(source)
			override fun newArray(size: Int): Array<MatchResult?> = arrayOfNulls(size)
		}
	}
	

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		homeTeam.writeToParcel(this, 0)
		
		
		awayTeam.writeToParcel(this, 0)
		
		
		// Score is written last because the Parcel constructor reads Team, Team, then Score; any
		// reordering here must be mirrored there.
		score.writeToParcel(this, 0)
		
		
	}

}
