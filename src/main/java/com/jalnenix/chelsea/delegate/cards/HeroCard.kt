/*
 * Common read-only view of a card for the hero layout, so content cards and link cards bind
 * through one delegate.
 */
package com.jalnenix.chelsea.delegate.cards

import io.swagger.client.model.Card
import io.swagger.client.model.Comments
import io.swagger.client.model.Image
import java.sql.Timestamp

sealed class HeroCard {

    abstract val card: Card
    abstract val title: String?
    abstract val description: String?
    abstract val date: Timestamp
    abstract val image: Image?
    abstract val comments: Comments?
}
