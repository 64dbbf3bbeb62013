/*
 * Binds supporters club cards into the same card layout as editorial cards. After the base bind it
 * sets only the title and always hides the description.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import android.widget.TextView
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import io.swagger.client.model.ChatHubCard

class SupportersClubCardDelegate(
	onCardClicked: (ChatHubCard) -> Unit
) : BaseChatHubCardDelegate<SupportersClubChatHubCardWrapper>(onCardClicked,
	R.layout.delegate_chat_hub_card) {

	override fun onBindViewHolder(holder: ViewHolder, data: SupportersClubChatHubCardWrapper) {
		super.onBindViewHolder(holder, data)

		val card = data.card

		val titleView: TextView = holder.itemView.findViewById(R.id.delegate_chat_hub_card_title)
		titleView.text = card.title

		val descriptionView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_description)
		// This delegate never sets the description text, so the view is hidden on every bind.
		descriptionView.visible = false
	}
}
