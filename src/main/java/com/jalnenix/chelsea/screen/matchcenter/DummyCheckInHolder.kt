/*
 * Check-in holder whose count defaults to null when none is given.
 */
package com.jalnenix.chelsea.screen.matchcenter

data class DummyCheckInHolder(override val checkInCount: Int? = null) : CheckInCountHolder()
