/*
 * Marks a ShopCard as the hero entry, so delegates and the span lookup treat it apart from plain
 * cards.
 */
package com.jalnenix.chelsea.screen.shop

import io.swagger.client.model.ShopCard

data class ShopHeroItemWrapper(val shopCard: ShopCard)
