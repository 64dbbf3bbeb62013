/*
 * Orders player cards by last name, descending, because the arguments are swapped.
 */
package com.jalnenix.chelsea.screen.fullprofile

import io.swagger.client.model.PlayerCard

class PlayerCardLastNameComparator<T : PlayerCard> : Comparator<T> {
	override fun compare(p1: T, p2: T) =
			compareValues(p2.lastName, p1.lastName)
}
