/*
 * Specializes LargeSwitchSettingsOptionDelegate for CommunicationSettingOption rows, passing
 * onOptionSwitched straight to its constructor.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import co.ix.chelsea.screens.settings.common.LargeSwitchSettingsOptionDelegate

class CommunicationOptionDelegate(onOptionSwitched: (CommunicationSettingOption) -> Unit) : LargeSwitchSettingsOptionDelegate<CommunicationSettingOption>(onOptionSwitched)
