/*
 * Pairs a total badge count with the list of badges to show.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

data class BadgeItem(val totalCount: Int, val badges: List<BadgeItemInfo>)
