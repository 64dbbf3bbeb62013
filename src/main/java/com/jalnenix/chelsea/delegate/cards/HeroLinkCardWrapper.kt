/*
 * Adapts a LinkCard to HeroCard, reading each field once when the wrapper is built. Because
 * contentCard is its only constructor property, data-class equality follows the wrapped card
 * alone.
 */
package com.jalnenix.chelsea.delegate.cards

import io.swagger.client.model.Card
import io.swagger.client.model.Comments
import io.swagger.client.model.Image
import io.swagger.client.model.LinkCard
import java.sql.Timestamp

data class HeroLinkCardWrapper(val contentCard: LinkCard) : HeroCard() {

    override val card: Card = contentCard
    override val title: String? = contentCard.title
    override val description: String? = contentCard.description
    override val date: Timestamp = contentCard.date
    override val image: Image? = contentCard.image
    override val comments: Comments? = contentCard.comments
}
