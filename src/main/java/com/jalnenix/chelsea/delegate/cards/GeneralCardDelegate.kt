/*
 * Shows web cards with the general card layout. It accepts only WebCard data and keeps the base
 * delegate's binding and image loading unchanged.
 */
package com.jalnenix.chelsea.delegate.cards

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import io.swagger.client.model.ContentCard
import io.swagger.client.model.WebCard

/**
 * Delegate for [WebCard]
 */
class GeneralCardDelegate(cardClick: OnCardClickListener) : ContentCardDelegate<ContentCard>(
    cardClick, R.layout.delegate_general_card
) {
    override fun suitFor(viewType: Int, data: Any): Boolean = (data is WebCard)
}
