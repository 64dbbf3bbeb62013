/*
 * Callbacks for tapping a card or its comments, with the card's position.
 */
package com.jalnenix.chelsea.delegate

import io.swagger.client.model.Card

interface OnCardClickListener {
	fun onCardClick(card: Card, position: Int)
	fun onCommentClick(card: Card, position: Int)
}
