/*
 * Holds a live match fixture that Moshi builds from JSON, with each @Json name mapping a wire key
 * to a property, and that Android can pass between components as a Parcelable. writeToParcel
 * flattens every field in constructor order, and CREATOR.createFromParcel reads them back in
 * exactly that order, so the two must always be changed together. Nullable objects, booleans, the
 * link list and enums each get a leading int marker: 0 for null, 1 for present. Strings rely on
 * the Parcel's own null handling instead.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

/**
 * Properties marked override come from the Fixture interface. score, matchTime, penaltySeries and
 * period belong only to this class, and score and matchTime are required non-null.
 */
data class FixtureLive(
        @Json(name = "id")
        override val id: Int,

        @Json(name = "type")
        override val type: String,

        @Json(name = "homeTeam")
        override val homeTeam: Team,

        @Json(name = "awayTeam")
        override val awayTeam: Team,

        @Json(name = "date")
        override val date: Timestamp,

        @Json(name = "isDateTBC")
        override val isDateTBC: Boolean?,

        @Json(name = "competitionStage")
        override val competitionStage: CompetitionStage?,

        @Json(name = "venue")
        override val venue: Venue?,

        @Json(name = "broadcaster")
        override val broadcaster: Broadcaster?,

        @Json(name = "state")
        override val state: FixtureState?,

        @Json(name = "stateReason")
        override val stateReason: String?,

        @Json(name = "season")
        override val season: Season?,

        @Json(name = "links")
        override val links: List<Link>?,

        @Json(name = "hasCommentary")
        override val hasCommentary: Boolean?,

        @Json(name = "hasLiveStatistics")
        override val hasLiveStatistics: Boolean?,

        @Json(name = "hasLineups")
        override val hasLineups: Boolean?,

        @Json(name = "hasFormations")
        override val hasFormations: Boolean?,

        @Json(name = "hasFormationsWidget")
        override val hasFormationsWidget: Boolean?,

        @Json(name = "hasNews")
        override val hasNews: Boolean?,

        @Json(name = "hasMobileNews")
        override val hasMobileNews: Boolean?,

        @Json(name = "hasVideos")
        override val hasVideos: Boolean?,

        @Json(name = "hasMobileVideos")
        override val hasMobileVideos: Boolean?,

        @Json(name = "hasChat")
        override val hasChat: Boolean?,

        @Json(name = "isMatchCentreAvailable")
        override val isMatchCentreAvailable: Boolean?,

        @Json(name = "isMobileMatchCentreAvailable")
        override val isMobileMatchCentreAvailable: Boolean?,

        @Json(name = "mobileSharingUrl")
        override val mobileSharingUrl: String?,

        @Json(name = "hasLiveAudioCommentary")
        override val hasLiveAudioCommentary: Boolean?,

        @Json(name = "liveAudioCommentaryStream")
        override val liveAudioCommentaryStream: String?,

        @Json(name = "liveAudioCommentaryChannelId")
        override val liveAudioCommentaryChannelId: String?, 

@Json(name = "score")
    val score: Score, 

@Json(name = "matchTime")
    val matchTime: String, 

@Json(name = "penaltySeries")
    val penaltySeries: PenaltySeries?, 

@Json(name = "period")
    val period: FixtureLive.PeriodEnum?
	): Fixture,Parcelable {

	// Returns 0 because the flattened state holds no file descriptors or other special objects.
	override fun describeContents() = 0

	// Writes fields in constructor order. Each nested model writes itself through its own
	// writeToParcel with flags 0.
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		// id, type, both teams and date have no null marker because they are non-null. The reader
		// consumes them the same way and asserts type with !!.
		writeInt(id)
		writeString(type)
		homeTeam.writeToParcel(parcel,0)
		awayTeam.writeToParcel(parcel,0)
		// The Timestamp goes through Java serialization and comes back through readSerializable
		// cast to Timestamp.
		writeSerializable(date)
		// A nullable Boolean takes two ints when present and one when null: true writes 1,1, false
		// writes 1,0 and null writes 0. On read, a 0 marker skips the value read, which keeps both
		// sides aligned.
		if(isDateTBC!=null){
			writeInt(1)
			writeInt(if(isDateTBC) 1 else 0)
		} else {
			writeInt(0)
		}
		if(competitionStage==null) {
			writeInt(0)
		} else {
			writeInt(1)
			competitionStage.writeToParcel(parcel,0)
		}
		if(venue==null) {
			writeInt(0)
		} else {
			writeInt(1)
			venue.writeToParcel(parcel,0)
		}
		if(broadcaster==null) {
			writeInt(0)
		} else {
			writeInt(1)
			broadcaster.writeToParcel(parcel,0)
		}
		if(state==null) {
			writeInt(0)
		} else {
			writeInt(1)
			// The state is stored by its constant name and rebuilt with FixtureState.valueOf on
			// read.
			writeString(state.name)
		}
		// Strings carry no marker because Parcel.writeString accepts null and readString returns
		// it.
		writeString(stateReason)
		if(season==null) {
			writeInt(0)
		} else {
			writeInt(1)
			season.writeToParcel(parcel,0)
		}
		// Null writes a single 0. An empty list writes 1 then size 0 and reads back as an empty
		// list, so null and empty stay distinct. Two links write 1, 2, then each link's own data.
		if(links!=null){
			writeInt(1)
			writeInt(links.size)
			for(link in links){
				link.writeToParcel(parcel,0)
			}
		} else {
			writeInt(0)
		}
		if(hasCommentary!=null){
			writeInt(1)
			writeInt(if(hasCommentary) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasLiveStatistics!=null){
			writeInt(1)
			writeInt(if(hasLiveStatistics) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasLineups!=null){
			writeInt(1)
			writeInt(if(hasLineups) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasFormations!=null){
			writeInt(1)
			writeInt(if(hasFormations) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasFormationsWidget!=null){
			writeInt(1)
			writeInt(if(hasFormationsWidget) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasNews!=null){
			writeInt(1)
			writeInt(if(hasNews) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasMobileNews!=null){
			writeInt(1)
			writeInt(if(hasMobileNews) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasVideos!=null){
			writeInt(1)
			writeInt(if(hasVideos) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasMobileVideos!=null){
			writeInt(1)
			writeInt(if(hasMobileVideos) 1 else 0)
		} else {
			writeInt(0)
		}
		if(hasChat!=null){
			writeInt(1)
			writeInt(if(hasChat) 1 else 0)
		} else {
			writeInt(0)
		}
		if(isMatchCentreAvailable!=null){
			writeInt(1)
			writeInt(if(isMatchCentreAvailable) 1 else 0)
		} else {
			writeInt(0)
		}
		if(isMobileMatchCentreAvailable!=null){
			writeInt(1)
			writeInt(if(isMobileMatchCentreAvailable) 1 else 0)
		} else {
			writeInt(0)
		}
		// mobileSharingUrl sits between isMobileMatchCentreAvailable and hasLiveAudioCommentary,
		// so its readString must stay at the same place in createFromParcel.
		writeString(mobileSharingUrl)
		if(hasLiveAudioCommentary!=null){
			writeInt(1)
			writeInt(if(hasLiveAudioCommentary) 1 else 0)
		} else {
			writeInt(0)
		}
		writeString(liveAudioCommentaryStream)
		writeString(liveAudioCommentaryChannelId)
		// score and matchTime are required, so they are written without markers. On read,
		// matchTime is asserted non-null with !!.
		score.writeToParcel(parcel,0)
		writeString(matchTime)
		if(penaltySeries==null) {
			writeInt(0)
		} else {
			writeInt(1)
			penaltySeries.writeToParcel(parcel,0)
		}
		// The period is stored as the constant name, for example FIRSTHALF rather than the Json
		// value FirstHalf. createFromParcel rebuilds it with PeriodEnum.valueOf, which matches
		// only constant names and throws IllegalArgumentException on any other string.
		if(period==null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeString(period.name)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FixtureLive> = object : Parcelable.Creator<FixtureLive> {
			// Reads values in the order writeToParcel wrote them. Each nullable slot first reads
			// its marker through takeIf, and only a nonzero marker triggers the read of the value.
			override fun createFromParcel(input: Parcel): FixtureLive = with(input) {
				FixtureLive(
					readInt(),readString()!!,Team.CREATOR.createFromParcel(input) as Team,Team.CREATOR.createFromParcel(input) as Team,readSerializable() as Timestamp,
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { CompetitionStage.CREATOR.createFromParcel(input) as CompetitionStage },
					readInt().takeIf { it != 0 }?.let { Venue.CREATOR.createFromParcel(input) as Venue },
					readInt().takeIf { it != 0 }?.let { Broadcaster.CREATOR.createFromParcel(input) as Broadcaster },
					readInt().takeIf { it != 0 }?.let { FixtureState.valueOf(readString()!!) },
					readString(),
					readInt().takeIf { it != 0 }?.let { Season.CREATOR.createFromParcel(input) },
					// size is written first, then each link without a null marker
					readInt().takeIf { it != 0 }?.let {
						// The capacity is preset to size, so the list does not grow while it is
						// filled.
						val size = readInt()
						ArrayList<Link>(size).apply { repeat(size) { add(Link.CREATOR.createFromParcel(input)) } }
					},
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readString(),
					readInt().takeIf { it != 0 }?.let { readInt() != 0 },
					readString(),
					readString(),
					Score.CREATOR.createFromParcel(input),
					readString()!!,
					readInt().takeIf { it != 0 }?.let { creatorOf<PenaltySeries>().createFromParcel(input) as PenaltySeries },
					readInt().takeIf { it != 0 }?.let { PeriodEnum.valueOf(readString()!!) }
				)
			}

			// Supplies an array of nulls of the requested length, typed for FixtureLive.
			override fun newArray(size: Int): Array<FixtureLive?> = arrayOfNulls(size) 
		}
	}

    /**
     * Values: PreMatch,FirstHalf,HalfTime,SecondHalf,ExtraFirstHalf,ExtraSecondHalf,ExtraHalfTime,ShootOut,FullTime,FullTime90,FullTimePens
     */

    enum class PeriodEnum(val value: kotlin.String) {
        @Json(name = "PreMatch")
        PREMATCH("PreMatch"),
        @Json(name = "FirstHalf")
        FIRSTHALF("FirstHalf"),
        @Json(name = "HalfTime")
        HALFTIME("HalfTime"),
        @Json(name = "SecondHalf")
        SECONDHALF("SecondHalf"),
        @Json(name = "ExtraFirstHalf")
        EXTRAFIRSTHALF("ExtraFirstHalf"),
        @Json(name = "ExtraSecondHalf")
        EXTRASECONDHALF("ExtraSecondHalf"),
        @Json(name = "ExtraHalfTime")
        EXTRAHALFTIME("ExtraHalfTime"),
        @Json(name = "ShootOut")
        SHOOTOUT("ShootOut"),
        @Json(name = "FullTime")
        FULLTIME("FullTime"),
        @Json(name = "FullTime90")
        FULLTIME90("FullTime90"),
        @Json(name = "FullTimePens")
        FULLTIMEPENS("FullTimePens");

        /**
         * Returns the wire value, so string conversion gives FirstHalf rather than the constant
         * name FIRSTHALF used in parcels.
         */
        override fun toString(): String {
            return value.toString()
        }
    }


}
