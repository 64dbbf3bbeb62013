/*
 * Wraps an optional list of ContentCard objects from JSON and carries it through an Android
 * Parcel. A null list is written as a single 0 and read back as null, while an empty list is
 * written as 1, 0 and stays empty on read.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * List of media cards.
 * 
 * @param cards List of cards
 */

data class MatchMediaCards (
	@Json(name = "cards") val cards: List<ContentCard>?
	) : Parcelable {
	
	// The list is a presence flag, then its size, then the items
	constructor(source: Parcel) : this (
		when (source.readInt()) { 0 -> null else -> source.readInt().let { size -> ArrayList<ContentCard?>(size).apply { repeat(size) { add(source.readParcelable<ContentCard>(MatchMediaCards::class.java.classLoader)) } } } as List<ContentCard> }
	)

	
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<MatchMediaCards> = object : Parcelable.Creator<MatchMediaCards> {
			override fun createFromParcel(source: Parcel): MatchMediaCards = MatchMediaCards(source)
			override fun newArray(size: Int): Array<MatchMediaCards?> = arrayOfNulls(size)
		}
	}
	

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		
		if (cards == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(cards.size)
			// writeParcelable also stores each card's class name, so the constructor reads cards
			// with readParcelable and this class's class loader rather than a CREATOR.
			cards.forEach { writeParcelable(it, flags) }
		}
		
	}

}
