/*
 * Navigation configuration for the follow route; it selects the home menu item and places the
 * screen in the menu container. It is open so other follow routes, such as badge-achieved, can
 * extend it.
 */
package com.jalnenix.chelsea.screen.follow.configuration

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration

@Uris(uri = "//follow")
open class FollowScreenConfiguration : MenuUriConfiguration(MenuItemType.HOME) {
    override val container: ScreenContainer = ScreenContainer.MENU
}
