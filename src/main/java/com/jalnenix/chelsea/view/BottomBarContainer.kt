/*
 * A placeholder view that, once attached under a NavigationLayout, registers itself as that
 * layout's current container and borrows its bottom bar. Through CoordinatorLayout's
 * AttachedBehavior it supplies a HideBottomViewOnScrollBehavior that slides the borrowed bar
 * instead of itself. On detach it unregisters only if it is still the current container, and then
 * drops both references.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalnenix.chelsea.navigation.NavigationLayout
import java.lang.ref.WeakReference

class BottomBarContainer(context: Context?) : View(context), CoordinatorLayout.AttachedBehavior {
    private var navigationLayout: NavigationLayout? = null
    private var bottomNavigationView: BottomNavigationView? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val nav = findViewParentIfExist<NavigationLayout>(parent)
        if (nav != null) {
            this.navigationLayout = nav
            nav.currentContainer = this
            // Requires the layout's bottomBar to be set already; a null bar throws here. The bar
            // is stored before updateContainer runs.
            setBottomBar(nav.bottomBar!!)
            nav.updateContainer()
        }
    }

    // Walks up the view hierarchy looking for the nearest parent of type T
    private inline fun <reified T : ViewGroup> findViewParentIfExist(parent: ViewParent?): T? {
        var currentParent: ViewParent? = parent
        while (currentParent is ViewGroup) {
            if (currentParent is T) {
                return currentParent
            }
            currentParent = currentParent.parent
        }
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        navigationLayout?.let {
            // Identity check, so a container that has already been replaced does not clear its
            // successor.
            if (it.currentContainer === this) {
                it.currentContainer = null
                it.updateContainer()
            }
        }
        this.bottomNavigationView = null
        navigationLayout = null
    }

    /**
     * Each call wraps whatever bar is set at that moment; if none is set, the behavior's slides do
     * nothing.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> = Behavior(bottomNavigationView)

    fun setBottomBar(bottomBarView: BottomNavigationView) {
        this.bottomNavigationView = bottomBarView
    }

    class Behavior(bottomNavigationView: View?) : HideBottomViewOnScrollBehavior<View>() {
        /**
         * Held weakly so the behavior does not keep the bar alive; once the bar is collected,
         * slides become no-ops.
         */
        private val bottomNavigationViewRef = WeakReference(bottomNavigationView)

        override fun slideUp(child: View) {
            bottomNavigationViewRef.get()?.also { super.slideUp(it) }
        }

        override fun slideDown(child: View) {
            bottomNavigationViewRef.get()?.also { super.slideDown(it) }
        }
    }
}
