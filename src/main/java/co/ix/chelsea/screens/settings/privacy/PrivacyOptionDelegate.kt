/*
 * Applies the shared large-switch row binding to privacy options, sending each switched option to
 * the given callback.
 */
package co.ix.chelsea.screens.settings.privacy

import co.ix.chelsea.screens.settings.common.LargeSwitchSettingsOptionDelegate

class PrivacyOptionDelegate(onOptionSwitched: (PrivacySettingsOption) -> Unit) :
    LargeSwitchSettingsOptionDelegate<PrivacySettingsOption>(onOptionSwitched)
