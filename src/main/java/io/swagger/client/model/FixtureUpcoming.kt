/*
 * Holds an upcoming fixture that Moshi builds from JSON using the @Json names, and lets that
 * fixture move between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the nested Creator reads them back in that same order, so any change to one
 * must be copied to the other. Each nullable non-string field is preceded by an int marker: 1
 * means present and 0 means null. Nullable strings rely on Parcel.writeString and readString.
 * Nested models write themselves with their own writeToParcel and are rebuilt through their own
 * CREATOR.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

/**
 * Every constructor property overrides a member of Fixture. Because this is a data class, equals,
 * hashCode and copy cover all of these properties.
 */
data class FixtureUpcoming (


        /* Id */
        @Json(name = "id")
        override val id: Int,


        /* Type */
        @Json(name = "type")
        override val type: String,


        /* HomeTeam */
        @Json(name = "homeTeam")
        override val homeTeam: Team,


        /* AwayTeam */
        @Json(name = "awayTeam")
        override val awayTeam: Team,


        /* FixtureDate */
        @Json(name = "date")
        override val date: Timestamp,


        @Json(name = "isDateTBC")
        override val isDateTBC: Boolean?,


        /* CompetitionStage */
        @Json(name = "competitionStage")
        override val competitionStage: CompetitionStage?,


        /* Venue */
        @Json(name = "venue")
        override val venue: Venue?,


        /* Broadcaster */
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




        /* CommentaryAvailable */
        @Json(name = "hasCommentary")
        override val hasCommentary: Boolean?,


        /* LiveStatisticsAvailable */
        @Json(name = "hasLiveStatistics")
        override val hasLiveStatistics: Boolean?,


        /* LineupsAvailable */
        @Json(name = "hasLineups")
        override val hasLineups: Boolean?,


        /* FormationsAvailable */
        @Json(name = "hasFormations")
        override val hasFormations: Boolean?,


        /* FormationsWidgetAvailable */
        @Json(name = "hasFormationsWidget")
        override val hasFormationsWidget: Boolean?,


        /* NewsAvailable */
        @Json(name = "hasNews")
        override val hasNews: Boolean?,


        /* MobileNewsAvailable */
        @Json(name = "hasMobileNews")
        override val hasMobileNews: Boolean?,


        /* VideosAvailable */
        @Json(name = "hasVideos")
        override val hasVideos: Boolean?,


        /* MobileVideosAvailable */
        @Json(name = "hasMobileVideos")
        override val hasMobileVideos: Boolean?,


        /* ChatAvailable */
        @Json(name = "hasChat")
        override val hasChat: Boolean?,


        /* MatchCentreAvailable */
        @Json(name = "isMatchCentreAvailable")
        override val isMatchCentreAvailable: Boolean?,


        /* MobileMatchCentreAvailable */
        @Json(name = "isMobileMatchCentreAvailable")
        override val isMobileMatchCentreAvailable: Boolean?,


        @Json(name = "mobileSharingUrl")
        override val mobileSharingUrl: String?,


        /* LiveAudioCommentaryAvailable */
        @Json(name = "hasLiveAudioCommentary")
        override val hasLiveAudioCommentary: Boolean?,


        /* LiveAudioCommentaryStream */
        @Json(name = "liveAudioCommentaryStream")
        override val liveAudioCommentaryStream: String?,


        @Json(name = "liveAudioCommentaryChannelId")
        override val liveAudioCommentaryChannelId: String?

) : Fixture, Parcelable {

    // Android finds the unparcelling factory through a static field named CREATOR. @JvmField
    // exposes it as a plain static field rather than as a getter on the companion object.
    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<FixtureUpcoming> = Creator()
    }

    class Creator : Parcelable.Creator<FixtureUpcoming> {
        override fun createFromParcel(source: Parcel): FixtureUpcoming {
            // Reads each value in the order writeToParcel wrote it. For a nullable Boolean, the
            // first readInt is the marker and the second is the value. A false isDateTBC is
            // written as 1 then 0 and comes back as false. A null isDateTBC is a single 0, so the
            // second read is skipped. The !! on type and on the state name throws if a null string
            // was stored there.
            return FixtureUpcoming(
                id = source.readInt(),
                type = source.readString()!!,
                homeTeam = Team.CREATOR.createFromParcel(source),
                awayTeam = Team.CREATOR.createFromParcel(source),
                date = source.readSerializable() as Timestamp,
                isDateTBC = if (source.readInt() != 0) source.readInt() != 0 else null,
                competitionStage = if (source.readInt() != 0) CompetitionStage.CREATOR.createFromParcel(source) else null,
                venue = if (source.readInt() != 0) Venue.CREATOR.createFromParcel(source) else null,
                broadcaster = if (source.readInt() != 0) Broadcaster.CREATOR.createFromParcel(source) else null,
                state = if (source.readInt() != 0) enumValueOf<FixtureState>(source.readString()!!) else null,
                stateReason = source.readString(),
                season = if (source.readInt() != 0) Season.CREATOR.createFromParcel(source) else null,
                links = if (source.readInt() != 0) {
                    // The size follows the presence marker. A null list is a single 0, while an
                    // empty list is 1 then 0, so null and empty survive the round trip as
                    // different values.
                    val size = source.readInt()
                    val list = ArrayList<Link>(size)
                    // Each Link is rebuilt by its own CREATOR in list order, which keeps the
                    // parcel position in step with what writeToParcel emitted.
                    repeat(size) { list.add(Link.CREATOR.createFromParcel(source)) }
                    list
                } else null,
                hasCommentary = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasLiveStatistics = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasLineups = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasFormations = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasFormationsWidget = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasNews = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasMobileNews = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasVideos = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasMobileVideos = if (source.readInt() != 0) source.readInt() != 0 else null,
                hasChat = if (source.readInt() != 0) source.readInt() != 0 else null,
                isMatchCentreAvailable = if (source.readInt() != 0) source.readInt() != 0 else null,
                isMobileMatchCentreAvailable = if (source.readInt() != 0) source.readInt() != 0 else null,
                mobileSharingUrl = source.readString(),
                hasLiveAudioCommentary = if (source.readInt() != 0) source.readInt() != 0 else null,
                liveAudioCommentaryStream = source.readString(),
                liveAudioCommentaryChannelId = source.readString()
            )
        }

        /**
         * Used when Android unparcels arrays of this type. It returns a null-filled array that the
         * caller fills.
         */
        override fun newArray(size: Int): Array<FixtureUpcoming?> {
            return arrayOfNulls(size)
        }
    }

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // Writes the presence marker followed by the boolean as an int
    private fun writeBooleanValue(dest: Parcel, present: Int, value: Boolean) {
        // Every caller passes 1 here. For a null value, callers write a lone 0 and do not call
        // this method, which matches the two-step read in createFromParcel.
        dest.writeInt(present)
        dest.writeInt(if (value) 1 else 0)
    }

    // The flags argument is ignored, and nested objects are always written with flags 0. Every
    // write below must stay in step with the matching read in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(id)
        dest.writeString(type)
        // The teams get no presence marker because both are non-null. The reader therefore calls
        // Team.CREATOR directly at this position.
        homeTeam.writeToParcel(dest, 0)
        awayTeam.writeToParcel(dest, 0)
        // The Timestamp goes through Java serialization, and the reader casts the result of
        // readSerializable back to Timestamp.
        dest.writeSerializable(date)
        // Writes 1 followed by the value when isDateTBC is set, or just 0 when it is null.
        if (isDateTBC != null) writeBooleanValue(dest, 1, isDateTBC) else dest.writeInt(0)
        if (competitionStage != null) {
            dest.writeInt(1)
            competitionStage.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (venue != null) {
            dest.writeInt(1)
            venue.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (broadcaster != null) {
            dest.writeInt(1)
            broadcaster.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (state != null) {
            dest.writeInt(1)
            // The enum is stored by its constant name. On reading, enumValueOf throws if the name
            // does not match a FixtureState constant.
            dest.writeString(state.name)
        } else {
            dest.writeInt(0)
        }
        // There is no marker here, because writeString can store null itself and readString
        // returns it as null.
        dest.writeString(stateReason)
        if (season != null) {
            dest.writeInt(1)
            season.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // With two links this writes 1, 2, then each Link in order. A null list writes only 0.
        if (links != null) {
            dest.writeInt(1)
            dest.writeInt(links.size)
            for (link in links) {
                link.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // The availability flags use the same marker-then-value layout as isDateTBC. Their order
        // must match the reads in createFromParcel exactly.
        if (hasCommentary != null) writeBooleanValue(dest, 1, hasCommentary) else dest.writeInt(0)
        if (hasLiveStatistics != null) writeBooleanValue(dest, 1, hasLiveStatistics) else dest.writeInt(0)
        if (hasLineups != null) writeBooleanValue(dest, 1, hasLineups) else dest.writeInt(0)
        if (hasFormations != null) writeBooleanValue(dest, 1, hasFormations) else dest.writeInt(0)
        if (hasFormationsWidget != null) writeBooleanValue(dest, 1, hasFormationsWidget) else dest.writeInt(0)
        if (hasNews != null) writeBooleanValue(dest, 1, hasNews) else dest.writeInt(0)
        if (hasMobileNews != null) writeBooleanValue(dest, 1, hasMobileNews) else dest.writeInt(0)
        if (hasVideos != null) writeBooleanValue(dest, 1, hasVideos) else dest.writeInt(0)
        if (hasMobileVideos != null) writeBooleanValue(dest, 1, hasMobileVideos) else dest.writeInt(0)
        if (hasChat != null) writeBooleanValue(dest, 1, hasChat) else dest.writeInt(0)
        if (isMatchCentreAvailable != null) writeBooleanValue(dest, 1, isMatchCentreAvailable) else dest.writeInt(0)
        if (isMobileMatchCentreAvailable != null) writeBooleanValue(dest, 1, isMobileMatchCentreAvailable) else dest.writeInt(0)
        // This string sits between the boolean flags and takes one readString in the same
        // position. Moving it would shift every read that follows.
        dest.writeString(mobileSharingUrl)
        if (hasLiveAudioCommentary != null) writeBooleanValue(dest, 1, hasLiveAudioCommentary) else dest.writeInt(0)
        dest.writeString(liveAudioCommentaryStream)
        // This is the last value in the parcel, and createFromParcel reads it last.
        dest.writeString(liveAudioCommentaryChannelId)
    }
}
