/*
 * Pairs a settings option with whether the profile is verified.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import com.jalnenix.chelsea.screen.settings.SettingsOption

data class EditProfileOptionData(val option: SettingsOption, val isVerified: Boolean)
