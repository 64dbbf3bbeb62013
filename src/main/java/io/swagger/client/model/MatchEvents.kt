/*
 * Holds the home and away PlayerSummary lists, named in JSON by the Json annotations, and moves
 * them through an Android Parcel. writeToParcel writes homeTeam before awayTeam, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * be changed together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchEvents (
	@Json(name = "homeTeam") val homeTeam: List<PlayerSummary>?,
	@Json(name = "awayTeam") val awayTeam: List<PlayerSummary>?
	) : Parcelable {
	
	// Each list is a presence flag, then its size, then the items
	constructor(source: Parcel) : this (
		when (source.readInt()) { 0 -> null else -> source.readInt().let { size -> ArrayList<PlayerSummary>(size).apply { repeat(size) { add(PlayerSummary.CREATOR.createFromParcel(source)) } } } }, 
		when (source.readInt()) { 0 -> null else -> source.readInt().let { size -> ArrayList<PlayerSummary>(size).apply { repeat(size) { add(PlayerSummary.CREATOR.createFromParcel(source)) } } } }
	)

	
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<MatchEvents> = object : Parcelable.Creator<MatchEvents> {
			override fun createFromParcel(source: Parcel): MatchEvents = MatchEvents(source)
			override fun newArray(size: Int): Array<MatchEvents?> = arrayOfNulls(size)
		}
	}
	

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		
		if (homeTeam == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(homeTeam.size)
			// Items carry no type tag, so the reader must rebuild each one with
			// PlayerSummary.CREATOR; a list of two writes 1, then 2, then two PlayerSummary
			// records.
			homeTeam.forEach { it.writeToParcel(this, 0) }
		}
		
		if (awayTeam == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(awayTeam.size)
			awayTeam.forEach { it.writeToParcel(this, 0) }
		}
		
	}

}
