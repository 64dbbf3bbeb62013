package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize
import java.sql.Timestamp

/**
 * A finished fixture: the common fixture fields plus the final score, the aggregate and penalty
 * scores when the tie had them, and the time the match ended.
 */
@Parcelize
data class FixtureFinal(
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

        @Json(name = "aggregateScore")
        val aggregateScore: Score?,

        @Json(name = "penaltyScore")
        val penaltyScore: Score?,

        @Json(name = "endDate")
        val endDate: Timestamp?
) : Fixture, Parcelable
