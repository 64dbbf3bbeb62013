/*
 * Describes the full profile screen at "//full-profile", shown in the MENU container and handed to
 * the menu base class as SUB_PAGE_SINGLE_TOP.
 */
package co.ix.chelsea.screens.common.configurations

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration

/**
 * userId defaults to null, so this configuration can be created without naming a user.
 */
@Uris("//full-profile")
data class FullProfileConfiguration(
    val userId: String? = null
) : MenuUriConfiguration(
    MenuItemType.SUB_PAGE_SINGLE_TOP
) {
    override val container: ScreenContainer = ScreenContainer.MENU
}
