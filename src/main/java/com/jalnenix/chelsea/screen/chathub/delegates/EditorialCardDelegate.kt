/*
 * Binds editorial cards into the shared card layout. The base bind fills the common fields first,
 * then this delegate sets the title and passes the description to showTextIfHas.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import android.widget.TextView
import com.chelseafc.the5thstand.R
import io.swagger.client.model.ChatHubCard
import co.ix.chelsea.screens.common.showTextIfHas

class EditorialCardDelegate(
	onCardClicked: (ChatHubCard) -> Unit
) : BaseChatHubCardDelegate<EditorialChatHubCardWrapper>(onCardClicked,
	R.layout.delegate_chat_hub_card) {

	override fun onBindViewHolder(holder: ViewHolder, data: EditorialChatHubCardWrapper) {
		// This must run first so the shared fields are bound before the editorial ones.
		super.onBindViewHolder(holder, data)

		val card = data.card

		val titleView: TextView = holder.itemView.findViewById(R.id.delegate_chat_hub_card_title)
		titleView.text = card.title

		val descriptionView: TextView =
			holder.itemView.findViewById(R.id.delegate_chat_hub_card_description)
		descriptionView.showTextIfHas(card.description)
	}
}
