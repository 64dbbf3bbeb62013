/*
 * Binds a ShopHeroItemWrapper row from delegate_shop_hero by loading the card's image and title,
 * and makes the whole row call onClick with the wrapped card.
 */
package com.jalnenix.chelsea.screen.shop

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import io.swagger.client.model.ShopCard

import kotlinx.android.synthetic.main.delegate_shop_hero.*

class ShopHeroDelegate(val onClick: (ShopCard) -> Unit) : SimpleDelegate<ShopHeroItemWrapper>(R.layout.delegate_shop_hero) {
  override fun onBindViewHolder(holder: ViewHolder, data: ShopHeroItemWrapper) {
    val shopCard = data.shopCard
    holder.shop_hero_image.imageModelLoadingManager.load(shopCard.image)
    holder.shop_hero_text.text = shopCard.title
    // Setting a listener replaces the old one, so a recycled row reports the card it was last
    // bound to.
    holder.itemView.setOnClickListener {
      onClick(shopCard)
    }
  }
}
