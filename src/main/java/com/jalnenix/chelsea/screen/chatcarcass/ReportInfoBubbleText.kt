package com.jalnenix.chelsea.screen.chatcarcass

import android.content.Context
import co.ix.chelsea.screens.miniprofile.ChatMiniProfileData
import com.chelseafc.the5thstand.R

/**
 * Shown in the chat after a message was reported.
 */
val Context.reportMessageInfoBubbleText: String
    get() = getString(R.string.post_report_success_message)

/**
 * Shown in the chat after this user was reported.
 */
fun ChatMiniProfileData.getReportUserInfoBubbleText(context: Context): String =
    context.getString(R.string.comment_report_user_success_message, userName)
