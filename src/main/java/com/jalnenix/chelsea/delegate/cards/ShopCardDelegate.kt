/*
 * Shows a ShopCard's title and image in a row and passes the card to onClick on tap. The class is
 * open and takes the layout as a parameter, so subclasses may bind other layouts that have the
 * same view ids.
 */
package com.jalnenix.chelsea.delegate.cards

import androidx.annotation.LayoutRes
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.ShopCard
import kotlinx.android.synthetic.main.delegate_shop_card.*

open class ShopCardDelegate(val onClick: (ShopCard) -> Unit, @LayoutRes layoutRes: Int = R.layout.delegate_shop_card) :
    SimpleDelegate<ShopCard>(layoutRes) {

    override fun onBindViewHolder(holder: ViewHolder, data: ShopCard) {
        holder.delegate_shop_card_text.text = data.title
        holder.delegate_shop_card_image.imageModelLoadingManager.load(data.image)

        holder.itemView.setOnClickListener { onClick(data) }
    }

}
