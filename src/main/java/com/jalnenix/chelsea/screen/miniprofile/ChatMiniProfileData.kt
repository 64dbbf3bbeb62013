/*
 * Chat payload: adds a message id and two reported-by string lists; the report flags are separate
 * properties, not derived from those lists.
 */
package com.jalnenix.chelsea.screen.miniprofile

data class ChatMiniProfileData(
    override val userId: String,
    override val userName: String,
    override val userPhoto: String?,
    val messageId: String,
    override val isUserReported: Boolean,
    override val isMessageReported: Boolean,
    override val showReportButtons: Boolean,
    val userReportedBy: List<String>,
    val messageReportedBy: List<String>,
    override val analyticsData: AnalyticsData
) : ConversationMiniProfileData
