/*
 * Holds the carousel's cards, whether it rotates, and its delay in seconds.
 */
package com.jalnenix.chelsea.screen.watch.delegate

import io.swagger.client.model.Card

data class WatchHeroItem(val rotation: Boolean,
                         val delay: Int?,
                         val cards: List<Card>)
