/*
 * Kinds of menu entry that a menu-bound configuration can declare.
 */
package com.jalnenix.chelsea.navigation.menu

enum class MenuItemType {
	HOME,
	REGULAR,
	SUB_PAGE
}
