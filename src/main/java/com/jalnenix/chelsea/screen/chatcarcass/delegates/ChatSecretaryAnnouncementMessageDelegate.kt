/*
 * Binds chat messages flagged as secretary announcements into their own row layout, showing the
 * content, the formatted date-time and the author photo. suitFor picks out these rows and
 * onBindViewHolder fills them. A tap on the reply button hands the bound message to the caller's
 * onReplyClick callback.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.common.image.FrescoModelLoadingImageView
import com.jalnenix.chelsea.model.chat.getChatDateTime
import com.jalnenix.chelsea.model.chat.isSecretaryAnnouncement
import com.jalnenix.chelsea.model.chat.setChatMessageContent
import co.ix.chelsea.screens.common.ext.context

internal class ChatSecretaryAnnouncementMessageDelegate(
		private val onReplyClick: (ChatMessage) -> Unit
) : SimpleDelegate<ChatMessage>(R.layout.delegate_chat_secretary_announcement_message) {
	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: ChatMessage) {
		val viewHolder = holder
		viewHolder.run {
			val message = data
			
			containerView.findViewById<TextView>(R.id.delegate_chat_message_content).setChatMessageContent(message)
			
			containerView
					.findViewById<TextView>(R.id.delegate_chat_message_date_time)
					.text = message.getChatDateTime(
					this.context)
			containerView
					.findViewById<FrescoModelLoadingImageView>(R.id.delegate_chat_message_author_logo)
					.loadImage(message.user.photo)
			// The listener is replaced on each bind, so a recycled row replies to the message it
			// currently shows.
			containerView.findViewById<TextView>(R.id.delegate_chat_message_reply_button).setOnClickListener {
				onReplyClick(message)
			}
		}
	}
	
	override fun suitFor(position: Int, data: Any): Boolean {
		// Data that is not a ChatMessage yields false rather than a cast failure.
		return (data as? ChatMessage)?.let { it.isSecretaryAnnouncement() } ?: false
	}
}
