/*
 * Declares the privacy settings screen at "//accountInfo/settings/privacy-settings". It takes no
 * arguments and is shown in the MENU container.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris("//accountInfo/settings/privacy-settings")
class PrivacySettingsScreenConfiguration : UriConfiguration() {
    override val container: ScreenContainer = ScreenContainer.MENU
}
