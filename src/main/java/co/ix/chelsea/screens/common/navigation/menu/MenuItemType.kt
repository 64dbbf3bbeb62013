/*
 * Menu item kinds; the two sub-page kinds both count as sub-pages.
 */
package co.ix.chelsea.screens.common.navigation.menu

enum class MenuItemType {
    HOME,
    REGULAR,
    SUB_PAGE,
    SUB_PAGE_SINGLE_TOP;

    fun isSubPage(): Boolean = this == SUB_PAGE || this == SUB_PAGE_SINGLE_TOP
}
