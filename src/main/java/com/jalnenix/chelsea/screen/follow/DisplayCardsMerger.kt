/*
 * Builds a copy of the display card list with new cards written over given positions, leaving the
 * original list unchanged.
 */
package com.jalnenix.chelsea.screen.follow

import io.reactivex.functions.Function
import kotlin.Pair

class DisplayCardsMerger(private val displayCards: List<Any>) : Function<Array<Any>, List<Any>> {
    override fun apply(newCardsWithIndex: Array<Any>): List<Any> {
        val mutableDisplayCards = displayCards.toMutableList()
        newCardsWithIndex.forEach {
            val pair = it as Pair<Int, Any>
            // Each element must be a Pair with an in-range index, or the cast or the set throws.
            mutableDisplayCards[pair.first] = pair.second
        }
        return mutableDisplayCards
    }
}
