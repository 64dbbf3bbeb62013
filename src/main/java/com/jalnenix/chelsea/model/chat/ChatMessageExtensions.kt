package com.jalnenix.chelsea.model.chat

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.jalnenix.chelsea.ext.getRelativeTimeSpanText
import com.jalnenix.chelsea.ext.shortenName

fun ChatMessage.isGuestPost(): Boolean = user.role == User.Role.GUEST

fun ChatMessage.isSecretaryAnnouncement(): Boolean = messageType == ChatMessage.Type.SECRETARY_ANNOUNCEMENT

/**
 * How long ago the message was sent, e.g. "5m"; older messages show the date.
 */
fun ChatMessage.getChatDateTime(context: Context): String = context.getRelativeTimeSpanText(time)

/**
 * A reply starts with the replied-to user's name in bold.
 */
fun TextView.setChatMessageContent(message: ChatMessage) {
    val repliedTo = message.repliedToUser?.name?.shortenName()
    text = if (message.messageType == ChatMessage.Type.REPLY && repliedTo != null) {
        SpannableStringBuilder()
            .append(repliedTo, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(' ')
            .append(message.message)
    } else {
        message.message
    }
}
