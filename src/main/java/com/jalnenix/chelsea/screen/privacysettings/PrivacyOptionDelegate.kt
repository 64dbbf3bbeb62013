/*
 * Specializes LargeSwitchSettingsOptionDelegate for PrivacySettingsOption rows, handing each
 * switched option to the callback it is given.
 */
package com.jalnenix.chelsea.screen.privacysettings

import com.jalnenix.chelsea.screen.settings.delegate.LargeSwitchSettingsOptionDelegate

class PrivacyOptionDelegate(onOptionSwitched: (option: PrivacySettingsOption) -> Unit) :
        LargeSwitchSettingsOptionDelegate<PrivacySettingsOption>(onOptionSwitched)
