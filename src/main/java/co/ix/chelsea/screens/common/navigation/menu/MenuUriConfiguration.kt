/*
 * Uri configuration carrying a menu item type, REGULAR unless a subclass passes another.
 */
package co.ix.chelsea.screens.common.navigation.menu

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

@Suppress("Unused")
abstract class MenuUriConfiguration(open val menuItemType: MenuItemType = MenuItemType.REGULAR) : UriConfiguration()
