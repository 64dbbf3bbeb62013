/*
 * Binds the fields every chat hub card type shares: card image, joined-user count, category,
 * new-replies badge, last-post time and the click handler. Subclasses call this first through
 * super (it is marked @CallSuper) and then fill their own views, so every layout passed in must
 * contain each view id looked up here.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.getRelativeTimeSpanText
import com.jalnenix.common.data.adapter.delegate.DataTypeUndeclared
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.ChatHubCard
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

@DataTypeUndeclared
@SuppressLint("SetTextI18n")
abstract class BaseChatHubCardDelegate<T : ChatHubCardWrapper>(
	@JvmField val onCardClicked: (ChatHubCard) -> Unit,
	@LayoutRes layoutRes: Int
) : SmartDelegate<T>(layoutRes) {

	/**
	 * Views are looked up by id on every bind, and each shared field is set every time, so a
	 * recycled holder never keeps values from an earlier card.
	 */
	@CallSuper
	override fun onBindViewHolder(holder: ViewHolder, data: T) {
		val card = data.card

		val cardImageView: FrescoModelLoadingImageView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_image)
		cardImageView.imageModelLoadingManager.load(card.image)

		val cardImageVisibilityView: FrescoModelLoadingImageView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_image)
		// Image visibility depends only on whether the card has an image, whatever the load call
		// above does.
		cardImageVisibilityView.visible = card.image != null

		val joinedUsersView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_joined_users)
		// Visibility comes from the wrapper flag, while the count text below is set from the card
		// even when the view is hidden.
		joinedUsersView.isVisible = data.showUsersCount

		val joinedUsersCountView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_joined_users)
		joinedUsersCountView.text = "${card.joinedUsersCount}"

		val categoryView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_category)
		categoryView.text = card.category.title

		val joinChatBadgeView: View =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_join_chat_badge)
		// The join-chat badge shows only when the wrapper reports new replies.
		joinChatBadgeView.visible = data.hasNewReplies

		val lastPostVisibilityView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_last_post)
		// With no recent-message timestamp, this view is hidden and the let below yields null, so
		// its text is cleared; otherwise the label template receives the result of
		// getRelativeTimeSpanText.
		lastPostVisibilityView.visible = card.mostRecentMessageTimestamp != null

		val lastPostView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_last_post)
		lastPostView.text = card.mostRecentMessageTimestamp?.let { timestamp ->
			holder.resources.getString(R.string.chat_last_post_label,
				holder.context.getRelativeTimeSpanText(timestamp))
		}

		// The listener captures this bind's card, so rebinding a recycled holder replaces it with
		// the new card.
		holder.itemView.setOnClickListener { onCardClicked(card) }
	}
}
