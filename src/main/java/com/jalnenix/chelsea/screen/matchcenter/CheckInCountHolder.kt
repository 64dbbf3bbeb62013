/*
 * Sealed root for values that carry an optional check-in count.
 */
package com.jalnenix.chelsea.screen.matchcenter

sealed class CheckInCountHolder {
	abstract val checkInCount: Int?
}
