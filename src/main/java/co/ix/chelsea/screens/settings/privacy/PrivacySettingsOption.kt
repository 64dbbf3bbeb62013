/*
 * Privacy row data whose title and message are string resource ids. Message is non-null here, so
 * the subtitle is always shown.
 */
package co.ix.chelsea.screens.settings.privacy

import co.ix.chelsea.screens.settings.common.SwitchSettingsOption

data class PrivacySettingsOption(
    val option: PrivacySettingsOptionType,
    override val title: Int,
    override val message: Int,
    override var isChecked: Boolean
) : SwitchSettingsOption
