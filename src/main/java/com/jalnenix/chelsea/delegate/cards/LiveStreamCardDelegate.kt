/*
 * Binds a LiveStreamCard row by setting its title and image, and shows a lock icon for paid
 * streams. A tap on the row passes the card itself to the given lambda.
 */
package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import io.swagger.client.model.LiveStreamCard
import kotlinx.android.synthetic.main.delegate_live_stream_card.view.*

class LiveStreamCardDelegate(
	private val onLiveStreamCardClick: (LiveStreamCard) -> Unit
) : SimpleDelegate<LiveStreamCard>(R.layout.delegate_live_stream_card) {

	// Matches any LiveStreamCard, whatever its position.
	override fun suitFor(position: Int, data: Any): Boolean = data is LiveStreamCard

	override fun onBindViewHolder(holder: ViewHolder, data: LiveStreamCard) {
		with(holder) {
			val card = data
			itemView.setOnClickListener {
				onLiveStreamCardClick.invoke(card)
			}
			containerView.card_title.text = card.title
			containerView.card_image.imageModelLoadingManager.load(card.image)
			// The lock icon follows requiresPayment directly.
			containerView.live_lock_icon.visible = card.requiresPayment
		}
	}
}
