package com.jalnenix.chelsea.screen.settings.communicationprefs

import androidx.annotation.StringRes
import co.ix.chelsea.screens.settings.common.SwitchSettingsOption

/**
 * Equality covers the type, both string ids and the checked state.
 */
data class CommunicationSettingOption(val type: CommunicationSettingsOptionType,
									  @StringRes private val title: Int,
									  @StringRes private val message: Int,
									  private val isChecked: Boolean) : SwitchSettingsOption {
	override fun getTitle() = title

	override fun getMessage() = message

	override fun isChecked() = isChecked
}
