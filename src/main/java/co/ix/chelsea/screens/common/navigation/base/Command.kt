/*
 * Sealed set of navigation instructions that a Navigator receives through applyCommand; each
 * subclass carries only the data its action needs, and several carry a closeCurrent flag.
 */
package co.ix.chelsea.screens.common.navigation.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType

sealed class Command {
    class OpenScreen(
        val clazz: Class<*>,
        val config: Uri,
        val menuType: MenuItemType,
        val closeCurrent: Boolean,
        val transitionData: TransitionData?
    ) : Command()
    class OpenExternal(val intent : Intent) : Command()
    class OpenExternalBrowser() : Command()
    class OpenChromeTab(val uri: Uri, val closeCurrent: Boolean) : Command()
    class SwitchContainer(val container: Class<out Activity>, val closeCurrent: Boolean) : Command()
    class CloseDrawer() : Command()
    class Back(val isUp: Boolean) : Command()
    /**
     * A singleton, since closing everything needs no data.
     */
    object CloseAll : Command()
}
