/*
 * Row model for the leave button; inProgress shows a spinner.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

data class LeaveClubItem(val inProgress: Boolean)
