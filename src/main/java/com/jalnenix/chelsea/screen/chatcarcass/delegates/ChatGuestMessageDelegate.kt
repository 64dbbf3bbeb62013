/*
 * Binds guest posts, as decided by isGuestPost, into a row with content, timestamp, avatar and a
 * reply button. Reply messages use the reply background and a yellow pointer. Other messages get a
 * freshly built blue gradient with rounded corners and a deep-blue pointer. Unlike
 * ChatMessageDelegate, it wires no options or avatar taps.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.chat.ChatMessage

import kotlinx.android.synthetic.main.delegate_chat_guest_message.view.*
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources
import com.jalnenix.chelsea.model.chat.getChatDateTime
import com.jalnenix.chelsea.model.chat.isGuestPost
import com.jalnenix.chelsea.model.chat.setChatMessageContent

class ChatGuestMessageDelegate(private val onReplyClick: (ChatMessage) -> Unit) : SimpleDelegate<ChatMessage>(
        R.layout.delegate_chat_guest_message
) {

    /**
     * let gives null for non-ChatMessage data, and the comparison with true turns that null into
     * false.
     */
    override fun suitFor(viewType: Int, data: Any) =
            (data as? ChatMessage)?.let { it.isGuestPost() } == true

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: ChatMessage) {
        with(holder) {
            val message = data

            containerView.delegate_chat_message_content.setChatMessageContent(message)
            containerView.delegate_chat_message_date_time.text =
                    message.getChatDateTime(
                            holder.context)
            containerView.delegate_chat_message_author_logo.loadImage(message.user.photo)

            // The listener is replaced on each bind, so a recycled row passes its current message
            // to onReplyClick.
            containerView.delegate_chat_message_reply_button.setOnClickListener {
                onReplyClick.invoke(message)
            }

            // Each branch sets both the background and the pointer tint, so a recycled row never
            // keeps the other style.
            if (message.messageType == ChatMessage.Type.REPLY) {
                containerView.delegate_chat_message_content.setBackgroundResource(R.drawable.background_chat_message_reply)
                ImageViewCompat.setImageTintList(containerView.delegate_chat_message_content_pointer,
                        ColorStateList.valueOf(ContextCompat.getColor(
                                holder.context,
                                R.color.colour_secondary_yellow)))
            } else {
                // A new gradient is built on every bind. BL_TR runs from deep blue at the
                // bottom-left to vibrant blue at the top-right. The four colours sit at 0, 1/3,
                // 2/3 and 1, so the two Chelsea-blue stops make that colour solid across the
                // middle third.
                val gradientDrawable =
                        GradientDrawable(
                                GradientDrawable.Orientation.BL_TR, intArrayOf(
                                ContextCompat.getColor(holder.context,
                                        R.color.colour_primary_deep_blue),
                                ContextCompat.getColor(holder.context,
                                        R.color.colour_primary_chelsea_blue),
                                ContextCompat.getColor(holder.context,
                                        R.color.colour_primary_chelsea_blue),
                                ContextCompat.getColor(holder.context,
                                        R.color.colour_primary_vibrant_blue)
                        )
                        ).apply {
                            // getDimensionPixelSize returns whole pixels as an Int, and it is
                            // converted because cornerRadius takes a Float.
                            cornerRadius = holder.resources.getDimensionPixelSize(
                                    R.dimen.chat_message_text_corners
                            ).toFloat()
                        }
                // The background is assigned as a drawable object, not a resource id, because it
                // is created in code.
                containerView.delegate_chat_message_content.background = gradientDrawable
                // Outside replies, the pointer takes deep blue, the gradient's first colour.
                ImageViewCompat.setImageTintList(containerView.delegate_chat_message_content_pointer,
                        ColorStateList.valueOf(ContextCompat.getColor(
                                holder.context,
                                R.color.colour_primary_deep_blue)))
            }
        }
    }
}
