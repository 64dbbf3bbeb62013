/*
 * Declares the read-only data that each fixture model exposes: a match between a home and an away
 * team at a timestamp. Every implementation must also be Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable
import java.sql.Timestamp

interface Fixture : Parcelable {

    val broadcaster: Broadcaster?

    val awayTeam: Team

    val homeTeam: Team

    /**
     * A java.sql.Timestamp holds a time of day as well as the calendar date.
     */
    val date: Timestamp

    /**
     * These nullable flags have three states, true, false and null, so callers must handle null
     * apart from false.
     */
    val hasChat: Boolean?

    val hasLineups: Boolean?

    val hasNews: Boolean?

    val hasVideos: Boolean?

    val hasMobileVideos: Boolean?

    val hasMobileNews: Boolean?

    val hasLiveAudioCommentary: Boolean?

    val hasCommentary: Boolean?

    val hasLiveStatistics: Boolean?

    val type: String

    val id: Int

    val isDateTBC: Boolean?

    val isMatchCentreAvailable: Boolean?

    val isMobileMatchCentreAvailable: Boolean?

    val stateReason: String?

    val hasFormations: Boolean?

    val hasFormationsWidget: Boolean?

    val competitionStage: CompetitionStage?

    val season: Season?

    val state: FixtureState?

    val liveAudioCommentaryChannelId: String?

    val liveAudioCommentaryStream: String?

    val venue: Venue?

    val links: kotlin.collections.List<Link>?

    val mobileSharingUrl: String?
}
