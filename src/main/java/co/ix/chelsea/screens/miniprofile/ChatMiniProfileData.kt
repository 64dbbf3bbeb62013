/*
 * Carries mini-profile fields for a chat message author, adding the message id and two mutable
 * lists of reporters on top of the conversation contract.
 */
package co.ix.chelsea.screens.miniprofile

import com.chelseafc.the5thstand.R

data class ChatMiniProfileData(override val userId: String,
                               override val userName: String,
                               override val userPhoto: String?,
                               val messageId: String,
                               override val isUserReported: Boolean,
                               override val isMessageReported: Boolean,
                               override val showReportButtons: Boolean,
                               val userReportedBy: MutableList<String>,
                               val messageReportedBy: MutableList<String>,
                               override val analyticsData: AnalyticsData) : ConversationMiniProfileData {

    /**
     * Fixed per class, this resource gives the report-message button its chat wording.
     */
    override val reportMessageButtonTextRes: Int = R.string.button_report_message

}
