/*
 * Uri configuration that also carries a menu item type, which defaults to REGULAR.
 */
package com.jalnenix.chelsea.navigation.menu

import com.jalnenix.chelsea.navigation.base.UriConfiguration

abstract class MenuUriConfiguration(open val menuItemType: MenuItemType = MenuItemType.REGULAR) : UriConfiguration()
