/*
 * Routes screen-open and back requests for an activity. When the activity has a fragment container
 * and the target class is a BaseScreenFragment, a FragmentsBackStack handles the request;
 * otherwise the ActivityScreenNavigator superclass does. The stack list is restored in init from
 * the activity's initial configuration bundle and written back through the configuration property
 * under the same storage key. A lifecycle callback, registered at construction, calls
 * onFragmentChanged when a started container fragment matches the fragment last opened through the
 * back stack.
 */
package com.jalnenix.chelsea.navigation.menu

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.menu.MenuItemType

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.navigation.ActivityScreenNavigator
import com.jalnenix.chelsea.navigation.upback.FragmentsBackStack
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.MvpPresenter

open class ActivityContainerNavigator(
        activity: OgActivity<*>,
        router: UriRouter,
        homeConfig: UriConfiguration,
        dialogsFactory: DialogsFactory,
        val appScreensMatcher: AppScreensMatcher
) : ActivityScreenNavigator(activity, router, homeConfig, dialogsFactory), Configurable<Any>, MvpPresenter<Any> {

    /**
     * Set by processOpenScreen to the fragment the back stack returns, and cleared by
     * FragmentLifecycle once that fragment starts, so other container screens started in the
     * meantime are not reported.
     */
    var targetFragment: Fragment? = null

    /**
     * Null when the activity has no fragment container id; then every open and back request falls
     * through to the superclass.
     */
    val backStackManager: FragmentsBackStack? =
            activity.fragmentContainerId?.let { FragmentsBackStack(activity, it, appScreensMatcher) }

    init {
        // The false argument means only fragments of this manager are observed, not nested child
        // fragments.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycle(), false)
        backStackManager?.let { backStackManager ->
            val storage = backStackManager.storage
            val savedState = activity.initialConfiguration as? Bundle
            // The storage bundle is replaced only when the saved state holds its key; otherwise
            // the existing bundle is kept.
            if (savedState != null && savedState.containsKey(storage.key)) {
                storage.bundle = savedState.getBundle(storage.key)!!
            }
            // The "stack" key must match the one written in configuration; if it is absent, the
            // current stack is left unchanged.
            backStackManager.stack = storage.bundle.getParcelableArrayList("stack") ?: backStackManager.stack
        }
    }

    override val configuration: Any
        get() = Bundle().apply {
            backStackManager?.let {
                it.storage.bundle.putParcelableArrayList("stack", it.stack)
                putBundle(it.storage.key, it.storage.bundle)
            }
        }

    override fun attachView(view: Any) {
    }

    override fun detachView(view: Any) {
    }

    override fun processBack(hideDialog: Boolean) {
        // A pop result of false, or null when there is no back stack, hands the back press to the
        // superclass.
        if (backStackManager?.pop() != true) {
            super.processBack(hideDialog)
        }
    }

    override fun processOpenScreen(clazz: Class<*>, config: Uri, menuType: MenuItemType,
                                   hideDialog: Boolean, transitionData: TransitionData?) {
        if (backStackManager == null || !BaseScreenFragment::class.java.isAssignableFrom(clazz)) {
            super.processOpenScreen(clazz, config, menuType, hideDialog, transitionData)
        } else {
            targetFragment = backStackManager.open(clazz, config, menuType, hideDialog,
                    transitionData)
        }
    }

    open fun onFragmentChanged(fragment: BaseScreenFragment<*>) {}

    // Reports a screen started in the container once the pending target fragment (if any) is reached
    inner class FragmentLifecycle : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            if (f is BaseScreenFragment<*> && f.getId() == activity.fragmentContainerId
                    && (targetFragment ?: f) == f) {
                val target = f
                targetFragment = null
                onFragmentChanged(target)
            }
        }
    }
}
