/*
 * Turns URIs and back, up and close requests into navigation commands and hands each one to a
 * single command buffer. A navigate call asks the screens matcher for a screen class and its
 * configuration. With no match, it navigates to a web view configuration for the URI instead. With
 * a match, it may first switch the container activity and then opens the screen. An
 * IllegalStateException during routing sends navigation to the error configuration. Back and up
 * are offered to the registered hooks, newest first, and only become a Back command when no hook
 * consumes them.
 */
package com.jalnenix.chelsea.navigation

import android.content.Intent
import android.net.Uri

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.Command
import co.ix.chelsea.screens.common.navigation.base.CommandBuffer
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.navigation.menu.ModalNavigationActivity
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationController
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook
import com.jalnenix.chelsea.screen.web.WebViewScreenContract

import timber.log.Timber

open class AppUriRouter(
    val screensMatcher: AppScreensMatcher,
    val errorConfig: UriConfiguration
) : UriRouter, UpBackNavigationController {
    /**
     * Every command this router produces passes through this one buffer, in the order the calls
     * are made.
     */
    val commandBuffer = CommandBuffer()
    /**
     * Hooks are kept in the order they were added, and duplicates are allowed; a hook added twice
     * is consulted twice.
     */
    val upBackHooks: MutableList<UpBackNavigationHook> = mutableListOf()

    override fun addUpBackNavigationHook(hook: UpBackNavigationHook) {
        upBackHooks.add(hook)
    }

    // Most recently added hooks get the first chance to consume the event
    fun applyUpBackHooks(isUp: Boolean): Boolean =
        upBackHooks.reversed().any { if (isUp) it.onUp() else it.onBack() }

    /**
     * Back is emitted only when every hook declines; the first hook that returns true stops the
     * others from being asked.
     */
    override fun back() {
        if (!applyUpBackHooks(isUp = false)) {
            executeCommand(Command.Back(isUp = false))
        }
    }

    override fun closeApp() {
        executeCommand(Command.CloseAll)
    }

    override fun closeDrawer() {
        executeCommand(Command.CloseDrawer())
    }

    fun executeCommand(command: Command) {
        commandBuffer.executeCommand(command)
    }

    override fun navigate(uri: Uri, needSingleTop: Boolean, transitionData: TransitionData?) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // The last routed URI and its time are recorded before matching, so they are already
            // set if routing fails or crashes.
            crashlytics.setCustomKey("AppUriRouter.lastRoutedUri", uri.toString())
            crashlytics.setCustomKey("AppUriRouter.lastRoutedTime", System.currentTimeMillis().toString())

            // On no match, navigation goes to a web view configuration built from the URI string,
            // and the early return skips the container and screen commands.
            val (screenClass, config) = screensMatcher.findScreenClassAndConfig(uri)
                ?: run {
                    navigate(WebViewScreenContract.Configuration(uri.toString()), needSingleTop)
                    return
                }

            // MODAL and MENU map to fixed activities, and any other container uses the
            // configuration's own activity. When that is null, no SwitchContainer command is
            // issued and only OpenScreen follows.
            val containerActivity = when (config.container) {
                ScreenContainer.MODAL -> ModalNavigationActivity::class.java
                ScreenContainer.MENU -> MenuNavigationActivity::class.java
                else -> config.containerActivity
            }
            if (containerActivity != null) {
                executeCommand(Command.SwitchContainer(containerActivity, needSingleTop))
            }
            // Only menu configurations carry a menu item type; every other configuration opens as
            // SUB_PAGE.
            val menuItemType = (config as? MenuUriConfiguration)?.menuItemType ?: MenuItemType.SUB_PAGE
            executeCommand(
                Command.OpenScreen(screenClass, uri, menuItemType, needSingleTop, transitionData)
            )

        } catch (e: IllegalStateException) {
            // The same needSingleTop flag is passed on to the error navigation.
            Timber.e(e, "required param is missed, starting ErrorConfiguration")
            navigate(errorConfig, needSingleTop)
        }
    }

    override fun navigateChromeTab(uri: Uri, needSingleTop: Boolean) {
        executeCommand(Command.OpenChromeTab(uri, needSingleTop))
    }

    override fun navigateExternal(intent: Intent) {
        executeCommand(Command.OpenExternal(intent))
    }

    /**
     * This removes only the first matching occurrence of a hook that was added more than once.
     */
    fun removeUpBackNavigationHook(hook: UpBackNavigationHook) {
        upBackHooks.remove(hook)
    }

    override fun up() {
        if (!applyUpBackHooks(isUp = true)) {
            executeCommand(Command.Back(isUp = true))
        }
    }
}
