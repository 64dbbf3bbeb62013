/*
 * Holds an optional title and the cards shown beneath it.
 */
package com.jalnenix.chelsea.delegate.components.cardmodule

data class CardModule(
		val title: String?,
		val items: List<CardItem>
)
