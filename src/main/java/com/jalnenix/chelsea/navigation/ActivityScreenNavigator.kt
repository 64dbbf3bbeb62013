/*
 * Turns navigation commands into actions on one activity: starting other activities, opening links
 * in a custom tab or a browser, showing toasts and handling back. applyCommand sends each Command
 * to the open process methods, which subclasses may override. After it opens another screen or
 * link, the current activity is finished only if it was not started as a HOME menu item, as read
 * by getActivityMenuItemType. Links try a custom tab first and fall back to a browser intent
 * behind a confirmation dialog.
 */
package com.jalnenix.chelsea.navigation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.Command
import co.ix.chelsea.screens.common.navigation.base.Navigator
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.BaseScreenActivity
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.application.OgApp

import timber.log.Timber

open class ActivityScreenNavigator(
    val activity: OgActivity<*>,
    val router: UriRouter,
    val homeConfig: UriConfiguration,
    val dialogsFactory: DialogsFactory
) : Navigator {

    /**
     * Returns false only when a SwitchContainer command starts a different container activity.
     * Every other handled command returns true, including a SwitchContainer whose container
     * already matches this activity, which does nothing.
     */
    override fun applyCommand(command: Command): Boolean {
        when (command) {
            is Command.Back -> processBack(command.isUp)
            is Command.SwitchContainer -> {
                val container = command.container
                val closeCurrent = command.closeCurrent
                // isInstance checks whether the current activity already is of the target
                // container class, in which case nothing is started.
                if (!container.isInstance(activity)) {
                    activity.startActivity(Intent(activity, container))
                    // A null menu item type also counts as not HOME, so such a screen is finished
                    // when closeCurrent is set.
                    if (closeCurrent && getActivityMenuItemType() != MenuItemType.HOME) {
                        activity.finish()
                    }
                    return false
                }
            }
            is Command.OpenExternalBrowser -> throw NullPointerException()
            is Command.OpenChromeTab -> {
                val url = command.uri
                val closeCurrent = command.closeCurrent
                // The custom tab uses the app's primary colour for its toolbar and lets instant
                // apps handle the link.
                val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().apply {
                    setInstantAppsEnabled(true)
                    setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                }.build()
                try {
                    customTabsIntent.launchUrl(activity, url)
                    if (closeCurrent && getActivityMenuItemType() != MenuItemType.HOME) {
                        activity.finish()
                    }
                } catch (e: Exception) {
                    // Any failure to launch the custom tab falls back to the system browser,
                    // asking the user to confirm first.
                    processOpenExternalBrowser(url, closeCurrent, true)
                }
            }
            is Command.OpenScreen -> {
                try {
                    processOpenScreen(command.clazz, command.config, command.menuType, command.closeCurrent, command.transitionData)
                } catch (e: UnsupportedOperationException) {
                    Timber.e(e)
                }
            }
            is Command.CloseAll -> activity.finishAffinity()
            is Command.OpenExternal -> activity.startActivity(command.intent)
            is Command.CloseDrawer -> Unit
        }
        return true
    }

    /**
     * With confirmationDialog true, the browser opens only after the user taps OK; cancel closes
     * the dialog and does nothing else.
     */
    open fun processOpenExternalBrowser(uri: Uri, closeCurrent: Boolean, confirmationDialog: Boolean) {
        if (confirmationDialog) {
            dialogsFactory.alert().apply {
                setMessage(R.string.external_link_message)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    openExternalBrowser(uri, closeCurrent)
                }
                setNegativeButton(android.R.string.cancel) { _, _ -> }
            }.show()
        } else {
            openExternalBrowser(uri, closeCurrent)
        }
    }

    open fun processBack(isUp: Boolean) {
        val type = getActivityMenuItemType()
        // Example: a REGULAR screen that is alone in its task goes to homeConfig instead of
        // finishing.
        if (activity.isTaskRoot && type == MenuItemType.REGULAR) {
            // A regular screen is the task root: go to the home screen
            router.navigate(homeConfig)
        } else {
            // Release the bootstrap component before leaving the root screen
            if (activity.isTaskRoot || type == MenuItemType.HOME) {
                (activity.applicationContext as OgApp).releaseBootstrapComponent()
            }
            // HOME calls finishAffinity, which finishes this activity and those below it with the
            // same affinity; other types finish only this activity.
            if (type == MenuItemType.HOME) {
                activity.finishAffinity()
            } else {
                activity.finish()
            }
        }
    }

    /**
     * Throws UnsupportedOperationException for a class that is neither Toast nor an Activity;
     * applyCommand catches and logs it.
     */
    open fun processOpenScreen(clazz: Class<*>, config: Uri, menuType: MenuItemType, closeCurrent: Boolean, transitionData: TransitionData?) {
        when {
            clazz == Toast::class.java -> {
                // The config URI is decoded into toast settings; a null result shows no toast.
                val toastConfig = ToastConfiguration.serializer.deserialize(config)
                toastConfig?.let {
                    // short set to false selects LENGTH_LONG.
                    val duration = if (!it.short) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                    // A string resource id takes priority; text is used only when textId is null.
                    it.textId?.also { textId ->
                        Toast.makeText(activity, textId, duration).show()
                    } ?: Toast.makeText(activity, it.text, duration).show()
                }
            }
            // Any Activity subclass is started with the config URI as the intent data.
            Activity::class.java.isAssignableFrom(clazz) -> {
                val intent = Intent(activity, clazz).setData(config)

                // Example: opening HOME from a non-root screen, or without closeCurrent, starts it
                // in a cleared new task so earlier screens are dropped; only a root screen that
                // closes itself skips these flags.
                if (menuType == MenuItemType.HOME && (!activity.isTaskRoot || !closeCurrent)) {
                    // Clear the history stack
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
                activity.startActivity(intent)
                if (closeCurrent && getActivityMenuItemType() != MenuItemType.HOME) {
                    activity.finish()
                }
            }
            else -> throw UnsupportedOperationException("Can not navigate to $config: $clazz is unsupported")
        }
    }

    fun openExternalBrowser(url: Uri, closeCurrent: Boolean) {
        // The intent is kept only if some installed activity matches it with MATCH_DEFAULT_ONLY;
        // otherwise it becomes null and the URL is only logged.
        val browserIntent = Intent(Intent.ACTION_VIEW, url).run {
            takeIf { activity.packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty() }
        }
        if (browserIntent != null) {
            activity.startActivity(browserIntent)
            if (closeCurrent && getActivityMenuItemType() != MenuItemType.HOME) {
                activity.finish()
            }
        } else {
            Timber.e("Cannot open url: $url")
        }
    }

    /**
     * Null unless the activity is a BaseScreenActivity started with a MenuUriConfiguration;
     * callers treat null as neither HOME nor REGULAR.
     */
    open fun getActivityMenuItemType(): MenuItemType? = (activity as? BaseScreenActivity)?.startedWith?.let { (it as? MenuUriConfiguration)?.menuItemType }
}
