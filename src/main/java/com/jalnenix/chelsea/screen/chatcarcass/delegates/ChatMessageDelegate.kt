/*
 * Binds a chat message into the default message row with its content, timestamp and avatar, and
 * wires three taps. The avatar and the options button both call onOptionsClick, and the reply
 * button calls onReplyClick. suitFor is not overridden, so which messages reach this delegate
 * depends on the inherited check. Reply messages get a yellow pointer and the reply background.
 * Other messages get a translucent vibrant-blue pointer and the plain message background.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.chat.ChatMessage

import kotlinx.android.synthetic.main.delegate_chat_message.view.*
import co.ix.chelsea.screens.common.ext.context
import com.jalnenix.chelsea.model.chat.getChatDateTime
import com.jalnenix.chelsea.model.chat.setChatMessageContent

class ChatMessageDelegate(
    private val onOptionsClick: (ChatMessage) -> Unit,
    private val onReplyClick: (ChatMessage) -> Unit
) : SimpleDelegate<ChatMessage>(
    R.layout.delegate_chat_message
) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: ChatMessage) {
        with(holder) {
            val message = data

            containerView.delegate_chat_message_content.setChatMessageContent(message)
            containerView.delegate_chat_message_date_time.text =
                message.getChatDateTime(
                    holder.context)
            containerView.delegate_chat_message_author_logo.loadImage(message.user.photo)

            // The avatar and the options button share one callback, so both report this same
            // message to onOptionsClick. Like the reply listener, it is reset on every bind for
            // recycled rows.
            containerView.delegate_chat_message_author_logo.setOnClickListener {
                onOptionsClick.invoke(message)
            }
            containerView.delegate_chat_message_options_button.setOnClickListener {
                onOptionsClick.invoke(message)
            }
            containerView.delegate_chat_message_reply_button.setOnClickListener {
                onReplyClick.invoke(message)
            }

            // Tint and background are picked in both branches, so a recycled row drops the
            // previous message's reply styling.
            val tintColor =
                if (message.messageType == ChatMessage.Type.REPLY) R.color.colour_secondary_yellow
                else R.color.colour_transparency_vibrant_blue_5
            ImageViewCompat.setImageTintList(containerView.delegate_chat_message_content_pointer,
                ColorStateList.valueOf(ContextCompat.getColor(
                    holder.context, tintColor)))

            containerView.delegate_chat_message_content.setBackgroundResource(
                if (message.messageType == ChatMessage.Type.REPLY) R.drawable.background_chat_message_reply
                else R.drawable.background_chat_message
            )
        }
    }
}
