/*
 * Binds chat messages whose author has the admin role into a recycler row: it fills the content,
 * timestamp and avatar, then styles the bubble and its pointer. Reply messages get a yellow
 * pointer tint and the reply background. All other messages get a Chelsea-blue tint and the admin
 * background.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.model.chat.User

import kotlinx.android.synthetic.main.delegate_chat_admin_message.view.*
import co.ix.chelsea.screens.common.ext.context
import com.jalnenix.chelsea.model.chat.getChatDateTime
import com.jalnenix.chelsea.model.chat.setChatMessageContent

class ChatAdminMessageDelegate : SimpleDelegate<ChatMessage>(
        R.layout.delegate_chat_admin_message
) {

    /**
     * A safe cast makes non-ChatMessage data, or a missing user, yield null, which never equals
     * ADMIN, so only admin-authored messages match.
     */
    override fun suitFor(viewType: Int, data: Any) =
            (data as? ChatMessage)?.user?.role == User.Role.ADMIN

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: ChatMessage) {
        with(holder) {
            val message = data

            // Content is filled through the setChatMessageContent extension, which the guest and
            // regular delegates share.
            containerView.delegate_chat_message_content.setChatMessageContent(message)
            containerView.delegate_chat_message_date_time.text =
                    message.getChatDateTime(
                            holder.context)
            containerView.delegate_chat_message_author_logo.loadImage(message.user.photo)

            // Tint and background are both chosen in each branch, so a recycled row never keeps
            // the previous message's reply styling.
            val tintColor =
                    if (message.messageType == ChatMessage.Type.REPLY) R.color.colour_secondary_yellow
                    else R.color.colour_primary_chelsea_blue
            ImageViewCompat.setImageTintList(containerView.delegate_chat_message_content_pointer,
                    ColorStateList.valueOf(ContextCompat.getColor(
                            holder.context, tintColor)))

            containerView.delegate_chat_message_content.setBackgroundResource(
                    if (message.messageType == ChatMessage.Type.REPLY) R.drawable.background_chat_message_reply
                    else R.drawable.background_chat_admin_message)
        }
    }
}
