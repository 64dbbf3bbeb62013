/*
 * Binds the current user's own chat messages into a swipeable row. Each bind sets the text, the
 * date-time and the photo. Taps on the photo and on the options button go to onOptionsClick, and
 * taps on the delete area go to onRemoveClick. While the message's removing flag is set, a
 * progress bar replaces the delete icon. A swipe listener kept in the swipe layout's view tag
 * switches the bubble background between normal and cropped as the row opens and closes.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.daimajia.swipe.SwipeLayout
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.view.ViewPagerFriendlySwipeLayout
import com.jalnenix.common.image.FrescoModelLoadingImageView
import com.jalnenix.chelsea.model.chat.getChatDateTime
import com.jalnenix.chelsea.model.chat.setChatMessageContent
import co.ix.chelsea.screens.common.ext.context

internal class ChatSelfMessageDelegate(
		private val onOptionsClick: (ChatMessage) -> Unit,
		private val onRemoveClick: (ChatMessage) -> Unit
) : SimpleDelegate<ChatMessage>(R.layout.delegate_chat_self_message) {
	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: ChatMessage) {
		val viewHolder = holder
		viewHolder.run {
			val message = data
			
			// The avatar and the options button both open the same options callback.
			containerView.findViewById<ImageView>(R.id.delegate_chat_self_message_author_logo).setOnClickListener {
				onOptionsClick(message)
			}
			containerView.findViewById<ImageView>(R.id.delegate_chat_self_message_options_button).setOnClickListener {
				onOptionsClick(message)
			}
			containerView.findViewById<TextView>(R.id.delegate_chat_self_message_content).setChatMessageContent(message)
			containerView
					.findViewById<TextView>(R.id.delegate_chat_self_message_date_time)
					.text = message.getChatDateTime(
					this.context)
			containerView
					.findViewById<FrescoModelLoadingImageView>(R.id.delegate_chat_self_message_author_logo)
					.loadImage(message.user.photo)
			
			containerView.findViewById<FrameLayout>(R.id.delegate_chat_self_message_delete_container).setOnClickListener {
				onRemoveClick(message)
			}
			// The removing flag sets these two views to opposite states, so only one of spinner
			// and delete icon shows. For example, removing=true shows the spinner and hides the
			// icon.
			containerView.findViewById<ProgressBar>(R.id.delegate_chat_self_message_delete_progress).visibility = if (message.removing) View.VISIBLE else View.GONE
			containerView.findViewById<ImageView>(R.id.delegate_chat_self_message_delete_button).visibility = if (message.removing) View.GONE else View.VISIBLE
			// Resets to the uncropped background on every bind, because a recycled row may still
			// carry the cropped one from an earlier swipe.
			containerView.findViewById<TextView>(R.id.delegate_chat_self_message_content).setBackgroundResource(R.drawable.background_chat_self_message)
			
			// Use the cropped bubble background while the delete action is being revealed
			val swipeLayout = containerView.findViewById<ViewPagerFriendlySwipeLayout>(R.id.delegate_chat_self_message_swipe_layout)
			(swipeLayout.getTag(R.id.delegate_chat_self_message_swipe_layout) as? SwipeLayout.SwipeListener)?.let { swipeLayout.removeSwipeListener(it) }
			// Only onStartOpen and onClose change anything; the other callbacks are left empty.
			val swipeListener = object : SwipeLayout.SwipeListener {
				override fun onStartOpen(layout: SwipeLayout?) {
					containerView.findViewById<TextView>(R.id.delegate_chat_self_message_content).setBackgroundResource(R.drawable.background_chat_self_message_cropped)
				}
				
				override fun onClose(layout: SwipeLayout?) {
					containerView.findViewById<TextView>(R.id.delegate_chat_self_message_content).setBackgroundResource(R.drawable.background_chat_self_message)
				}
				
				override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
				
				override fun onOpen(layout: SwipeLayout?) {}
				
				override fun onStartClose(layout: SwipeLayout?) {}
				
				override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}
			}
			swipeLayout.addSwipeListener(swipeListener)
			// Keyed by the swipe layout's id, so the next bind of this recycled row can find and
			// remove this listener instead of stacking another one on top.
			swipeLayout.setTag(R.id.delegate_chat_self_message_swipe_layout, swipeListener)
		}
	}
	
	override fun suitFor(position: Int, data: Any): Boolean {
		// Only messages whose isSelf is true match; any other data yields false.
		return (data as? ChatMessage)?.isSelf ?: false
	}
}
