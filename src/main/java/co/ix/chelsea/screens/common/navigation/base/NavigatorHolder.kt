/*
 * Lets a caller attach a Navigator, possibly null, or detach it.
 */
package co.ix.chelsea.screens.common.navigation.base

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator?)
    fun removeNavigator()
}
