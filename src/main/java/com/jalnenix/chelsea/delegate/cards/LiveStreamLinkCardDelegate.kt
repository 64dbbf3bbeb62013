/*
 * Binds a HeroLinkCardWrapper whose content is a live stream, using the wrapper's title and image.
 * A tap on the row reports the wrapped card to the OnCardClickListener.
 */
package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import io.swagger.client.model.LinkCard
import kotlinx.android.synthetic.main.delegate_live_stream_link_card.*

class LiveStreamLinkCardDelegate(
	private val onCardClick: OnCardClickListener
) : SimpleDelegate<HeroLinkCardWrapper>(R.layout.delegate_live_stream_link_card) {

	// Returns false for wrappers with any other content type and for any other kind of data.
	override fun suitFor(position: Int, data: Any): Boolean =
		data is HeroLinkCardWrapper && data.contentCard.contentType == LinkCard.ContentTypeEnum.LIVESTREAM

	override fun onBindViewHolder(holder: ViewHolder, data: HeroLinkCardWrapper) {
		with(holder) {
			val card = data.card
			itemView.setOnClickListener {
				// The position passed is always 0, not the adapter position.
				onCardClick.onCardClick(card, 0)
			}
			card_title.text = data.title
			card_image.imageModelLoadingManager.load(data.image)
		}
	}
}
