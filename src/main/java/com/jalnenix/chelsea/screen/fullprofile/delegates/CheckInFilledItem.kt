/*
 * Data for one check-in swimlane: the total, the streak, the check-ins and a flag for showing the
 * streak.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo

data class CheckInFilledItem(
    val total: Int,
    val streak: Int,
    val userName: String?,
    val checkIns: List<CheckInInfo>,
    val showStreak: Boolean
)
