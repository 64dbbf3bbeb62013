/*
 * Conversation payload with a message id but, unlike the chat one, no reported-by lists; generated
 * equality compares all eight properties.
 */
package com.jalnenix.chelsea.screen.miniprofile

data class CommentsMiniProfileData(
    override val userId: String,
    override val userName: String,
    override val userPhoto: String?,
    val messageId: String,
    override val isUserReported: Boolean,
    override val isMessageReported: Boolean,
    override val showReportButtons: Boolean,
    override val analyticsData: AnalyticsData,
) : ConversationMiniProfileData
