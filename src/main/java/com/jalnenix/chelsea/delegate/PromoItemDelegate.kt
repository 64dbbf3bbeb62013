/*
 * Binds a PromoItem into the delegate_promo layout. A tap anywhere on the row reports the item
 * through onPromoClicked, the image view loads the item's Image, and the text view shows the
 * caption.
 */
package com.jalnenix.chelsea.delegate

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

class PromoItemDelegate(
	val onPromoClicked: (PromoItem) -> Unit
) : SimpleDelegate<PromoItem>(R.layout.delegate_promo) {

	override fun onBindViewHolder(holder: ViewHolder, model: PromoItem) {


		// The listener is replaced on every bind, so a recycled row reports the item it currently
		// shows.
		holder.itemView.setOnClickListener { onPromoClicked(model) }

		holder.containerView.apply {
			findViewById<FrescoModelLoadingImageView>(R.id.promo_image)
				.imageModelLoadingManager.load(model.image)

			findViewById<TextView>(R.id.promo_text)
				.text = model.text

		}
	}
}
