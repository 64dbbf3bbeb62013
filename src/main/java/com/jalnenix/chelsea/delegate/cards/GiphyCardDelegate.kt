/*
 * Giphy card delegate that reuses the base binding but replaces image loading so the row shows the
 * animated image.
 */
package com.jalnenix.chelsea.delegate.cards

import com.chelseafc.the5thstand.R
import com.facebook.drawee.view.DraweeView
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.ContentCard
import io.swagger.client.model.GiphyCard

/**
 * Delegate for [GiphyCard]
 */
class GiphyCardDelegate(
    onCardClick: OnCardClickListener
) : ContentCardDelegate<ContentCard>(onCardClick, R.layout.delegate_giphy_card) {


    /**
     * Both lookups use R.id.card_image, so the one view first gets the card's aspect ratio and
     * then loads gifImage. The cast fails for any card that is not a GiphyCard.
     */
    override fun loadImage(vh: ViewHolder, data: ContentCard) {
        data as GiphyCard
        vh.containerView.findViewById<DraweeView<*>>(R.id.card_image)
            .aspectRatio = data.aspectRatio
        vh.containerView.findViewById<FrescoModelLoadingImageView>(R.id.card_image)
            .imageModelLoadingManager.load(data.gifImage)
    }
}
