/*
 * Carries mini-profile fields for a comment author; it matches the chat variant but keeps no lists
 * of who reported the user or message.
 */
package co.ix.chelsea.screens.miniprofile

import com.chelseafc.the5thstand.R

data class CommentsMiniProfileData(override val userId: String,
                                   override val userName: String,
                                   override val userPhoto: String?,
                                   val messageId: String,
                                   override val isUserReported: Boolean,
                                   override val isMessageReported: Boolean,
                                   override val showReportButtons: Boolean,
                                   override val analyticsData: AnalyticsData) : ConversationMiniProfileData {

    /**
     * As a body property, this is left out of equals, hashCode and copy.
     */
    override val reportMessageButtonTextRes: Int = R.string.button_report_comment
}
