/*
 * Holds a match's scoreboard data, mapped from JSON by Moshi, and passes it between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order: fixture, hero image, progress, events, then the two timestamps. Nullable
 * progress and events are preceded by an int flag (1 present, 0 absent), and the timestamps go
 * through Java serialization.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class MatchScoreboard(
	@Json(name="fixture")
	val fixture: Fixture,

	@Json(name="heroImage")
	val heroImage: Image?,

	@Json(name="progress")
	val progress: Float?,

	@Json(name="events")
	val events: MatchEvents?,

	/* Date and time when lineups for this match will be published. */
	@Json(name = "lineupsReleaseDate")
	val lineupsReleaseDate: Timestamp?,

	/* Date and time when statistics for this match will be published. */
	@Json(name = "statisticsReleaseDate")
	val statisticsReleaseDate: Timestamp?

) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(fixture, flags)
		dest.writeParcelable(heroImage, flags)
		// For example, progress 0.5f writes 1 and then 0.5, while a null writes only 0, so the
		// reader's readInt() != 0 check decides whether a float follows.
		progress?.let {
			dest.writeInt(1)
			dest.writeFloat(it)
		} ?: dest.writeInt(0)
		events?.let {
			dest.writeInt(1)
			it.writeToParcel(dest, 0)
		} ?: dest.writeInt(0)
		dest.writeSerializable(lineupsReleaseDate)
		dest.writeSerializable(statisticsReleaseDate)
	}

	class Creator : Parcelable.Creator<MatchScoreboard> {
		override fun createFromParcel(source: Parcel): MatchScoreboard
				= MatchScoreboard(
				source.readParcelable<Fixture>(MatchScoreboard::class.java.classLoader)!!,
				source.readParcelable<Image>(MatchScoreboard::class.java.classLoader),
				if (source.readInt() != 0) source.readFloat() else null,
				if (source.readInt() != 0) MatchEvents.CREATOR.createFromParcel(source) else null,
				source.readSerializable() as Timestamp?,
				source.readSerializable() as Timestamp?
		)

		override fun newArray(size: Int): Array<MatchScoreboard?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR = Creator()
	}

}
