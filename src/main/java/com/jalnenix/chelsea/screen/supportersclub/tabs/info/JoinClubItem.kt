/*
 * Row model for the join button; inProgress shows a spinner.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

data class JoinClubItem(val inProgress: Boolean)
