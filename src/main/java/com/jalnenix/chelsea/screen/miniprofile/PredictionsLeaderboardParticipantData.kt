/*
 * Implements MiniProfileData directly, without report flags; its photo is an Image, not a string.
 */
package com.jalnenix.chelsea.screen.miniprofile

import io.swagger.client.model.Image

data class PredictionsLeaderboardParticipantData(
    override val userId: String,
    override val userName: String,
    val userPhoto: Image?,
    override val analyticsData: AnalyticsData
) : MiniProfileData
