/*
 * Binds a CardItem's title and image to a shop card, and passes the item to onClick when any part
 * of the card is tapped.
 */
package com.jalnenix.chelsea.delegate.components.cardmodule

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_shop_card.*

class CardItemDelegate(val onClick: (CardItem) -> Unit) : SimpleDelegate<CardItem>(R.layout.delegate_shop_card) {
	override fun onBindViewHolder(holder: ViewHolder, data: CardItem) {
		holder.delegate_shop_card_text.text = data.title
		holder.delegate_shop_card_image.imageModelLoadingManager.load(data.image)

		holder.itemView.setOnClickListener { onClick.invoke(data) }
	}
}
