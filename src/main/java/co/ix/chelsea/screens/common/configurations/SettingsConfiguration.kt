/*
 * Declares the settings screen at "//accountInfo/settings", the parent path of the privacy and
 * achievements settings routes, shown in the MENU container.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris("//accountInfo/settings")
class SettingsConfiguration : UriConfiguration() {
    override val container: ScreenContainer = ScreenContainer.MENU
}
