/*
 * Describes one privacy switch row: which setting it controls, its title and message string
 * resources, and its mutable checked state.
 */
package com.jalnenix.chelsea.screen.privacysettings

import androidx.annotation.StringRes

import com.jalnenix.chelsea.screen.settings.SwitchSettingsOption

data class PrivacySettingsOption(
        val option: PrivacySettingsOptionType,
        @StringRes override val title: Int,
        @StringRes override val message: Int,
        override var isChecked: Boolean) : SwitchSettingsOption
