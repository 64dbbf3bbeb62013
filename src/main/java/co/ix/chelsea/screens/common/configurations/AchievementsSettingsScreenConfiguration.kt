/*
 * Declares the achievements settings screen under "//accountInfo/settings/achievements". It takes
 * no arguments and is shown in the MENU container.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris("//accountInfo/settings/achievements")
class AchievementsSettingsScreenConfiguration : UriConfiguration() {
    override val container: ScreenContainer = ScreenContainer.MENU
}
