/*
 * Binds a LinkCard into a list row: loads its image, shows the title and description only when
 * they have visible text, and formats the date as a relative time. Taps on the row and on the
 * comment counter both go to the same OnCardClickListener, along with the row's adapter position.
 */
package com.jalnenix.chelsea.delegate.cards

import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import io.swagger.client.model.LinkCard
import kotlinx.android.synthetic.main.delegate_link_card.*
import co.ix.chelsea.screens.common.ext.updateByComments

class LinkCardDelegate(private val onCardClick: OnCardClickListener) :
	SimpleDelegate<LinkCard>(R.layout.delegate_link_card) {
	override fun onBindViewHolder(holder: ViewHolder, data: LinkCard) {
		with(holder) {
			val card = data
			itemView.setOnClickListener {
				// adapterPosition is read when the tap happens, not at bind time, so it reflects
				// the row's current place in the list.
				onCardClick.onCardClick(card, adapterPosition)
			}
			card_image.imageModelLoadingManager.load(card.image)
			card_title
				?.showTextIfHas(card.title)
			card_description
				?.showTextIfHas(card.description)
			card_time
				?.setRelativeTimeSpanText(card.date)
			card_comment_count
				?.let {
					it.updateByComments(card.comments?.commentsCount, true) {
						onCardClick.onCommentClick(card, adapterPosition)
					}
				}
		}
	}

	/**
	 * The text is always set first, then the view is hidden when the text is null, empty or
	 * whitespace-only.
	 */
	fun TextView.showTextIfHas(text: String?) {
		this.text = text
		if (text.isNullOrBlank()) gone() else visible()
	}

}
