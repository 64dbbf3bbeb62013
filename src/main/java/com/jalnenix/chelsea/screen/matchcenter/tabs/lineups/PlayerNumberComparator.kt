/*
 * Orders player cards by ascending shirt number, using Int.MAX_VALUE for any card without a
 * number.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import io.swagger.client.model.PlayerCard

import java.util.Comparator

// Players without a number go last
internal class PlayerNumberComparator<T> : Comparator<T> {

	override fun compare(a: T, b: T): Int =
		compareValues((a as PlayerCard).playerNumber ?: Int.MAX_VALUE, (b as PlayerCard).playerNumber ?: Int.MAX_VALUE)
}
