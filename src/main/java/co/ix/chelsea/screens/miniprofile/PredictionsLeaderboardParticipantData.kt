/*
 * Leaderboard entries implement only the base contract, so they carry no report state and keep the
 * photo as an Image model.
 */
package co.ix.chelsea.screens.miniprofile

import io.swagger.client.model.Image

data class PredictionsLeaderboardParticipantData(override val userId: String,
                                                 override val userName: String,
                                                 val userPhoto: Image?,
                                                 override val analyticsData: AnalyticsData) : MiniProfileData
