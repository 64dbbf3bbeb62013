/*
 * Holds one switch row: its option type, the title and message string resource ids, and whether
 * the switch is on, as SwitchSettingsOption requires.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import androidx.annotation.StringRes
import co.ix.chelsea.screens.settings.common.SwitchSettingsOption

data class CommunicationSettingOption(val type: CommunicationSettingsOptionType,
									  @StringRes override val title: Int,
									  @StringRes override val message: Int,
									  override val isChecked: Boolean) : SwitchSettingsOption {
}
