/*
 * Pairs the home and away team Metrics and moves them through an Android Parcel, writing homeTeam
 * then awayTeam and reading them back through Metrics.CREATOR in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchMetrics (
	@Json(name = "homeTeam") val homeTeam: Metrics,
	@Json(name = "awayTeam") val awayTeam: Metrics
	) : Parcelable {
	
	constructor(source: Parcel) : this (
		Metrics.CREATOR.createFromParcel(source),
		Metrics.CREATOR.createFromParcel(source)
	)

	
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<MatchMetrics> = object : Parcelable.Creator<MatchMetrics> {
			override fun createFromParcel(source: Parcel): MatchMetrics = MatchMetrics(source)
			override fun newArray(size: Int): Array<MatchMetrics?> = arrayOfNulls(size)
		}
	}
	

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// Both fields are non-null, so no presence flag is written; swapping these two calls would
		// swap the teams on read.
		homeTeam.writeToParcel(this, 0)
		
		
		awayTeam.writeToParcel(this, 0)
		
		
	}

}
