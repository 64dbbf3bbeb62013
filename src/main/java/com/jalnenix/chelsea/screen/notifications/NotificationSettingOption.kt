/*
 * State of one switch row, and data-class equality drives diffing.
 */
package com.jalnenix.chelsea.screen.notifications

data class NotificationSettingOption(
    val id: String,
    val labelId: Int,
    val isChecked: Boolean,
    val canBeSwitched: Boolean
)
