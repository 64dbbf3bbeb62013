/*
 * Base for screen fragments. It turns the options menu on only when a subclass returns a
 * MenuDelegate, and forwards the menu create, prepare and select calls to that delegate. It gives
 * the root view a default colour when the view has no background of its own. It also records
 * whether the enter transition was postponed, so that onStart can resume it after 100 ms.
 */
package co.ix.chelsea.screens.common.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.annotation.CallSuper

import co.ix.chelsea.screens.common.R
import co.ix.chelsea.screens.common.navigation.base.TransitionDataHandler
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

import com.jalnenix.common.base.mvp.MvpPresenter

import javax.inject.Inject

abstract class BaseScreenFragment<PresenterType : MvpPresenter<*>> : LoadableFragment<PresenterType>(),
    TransitionDataHandler {
    @Inject
    lateinit var startedWith: UriConfiguration

    var postponedCount = 0

    @CallSuper
    override fun bindViews() {
        super.bindViews()
        // getMenuDelegate returns null by default, so screens that don't override it get no
        // options menu.
        setHasOptionsMenu(getMenuDelegate() != null)
        if (view?.background == null) {
            view?.setBackgroundResource(R.color.colour_secondary_white)
        }
    }

    @CallSuper
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        getMenuDelegate()?.onCreateOptionsMenu(menu, inflater)
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delegate sees the item first; the superclass handles it only when there is no
        // delegate or the delegate returns false.
        return getMenuDelegate()?.onOptionsItemSelected(item) == true || super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        getMenuDelegate()?.onPrepareOptionsMenu(menu)
    }

    override fun onTransitionData(data: Any) {
        //do nothing
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Resumes only a transition that is still pending, 100 ms after start; nothing is posted
        // while the fragment has no view.
        if(postponed) view?.postDelayed({ startPostponedEnterTransition() }, 100)
    }

    var postponed = false
    override fun postponeEnterTransition() {
        super.postponeEnterTransition()
        // startPostponedEnterTransition clears this flag, so a transition started before onStart
        // is not resumed twice.
        postponed = true
    }

    override fun startPostponedEnterTransition() {
        postponed = false
        super.startPostponedEnterTransition()
    }

    open fun getMenuDelegate(): MenuDelegate? {
        return null
    }
}
