/*
 * Describes the screen reached at the "//empty" URI, which @Uris binds to this class. menuItemType
 * defaults to SUB_PAGE both in Kotlin and through @Param, and sameScreenWith decides screen
 * identity.
 */
package com.jalnenix.chelsea.screen.empty

import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity

@Uris(uri = EmptyScreenConfiguration.FULL_URI)
class EmptyScreenConfiguration(
	private val someKey: String? = null,
	@Param(defaultValue = "SUB_PAGE") override val menuItemType: MenuItemType = MenuItemType.SUB_PAGE
) : MenuUriConfiguration(menuItemType) {
	override val containerActivity = MenuNavigationActivity::class.java

	/**
	 * Only someKey is compared, not menuItemType. Two configurations with equal keys, or both
	 * null, count as the same screen.
	 */
	override fun sameScreenWith(otherConfig: UriConfiguration): Boolean =
		otherConfig is EmptyScreenConfiguration && someKey == otherConfig.someKey

	companion object {
		const val FULL_URI = "//empty"
	}
}
