/*
 * Base screen fragment that turns on the options menu only when the overridable getMenuDelegate
 * returns a delegate, and forwards the create, prepare and select menu calls to it. Views without
 * a background get a default colour resource. A postponed enter transition that has not started by
 * onStart is released 100 ms after start by posting to the view. Starting it clears the flag, so a
 * transition already started before onStart is not posted again.
 */
package com.jalnenix.chelsea.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.base.TransitionDataHandler
import com.jalnenix.chelsea.navigation.base.UriConfiguration
import com.jalnenix.common.base.mvp.MvpPresenter

abstract class BaseScreenFragment<PresenterType : MvpPresenter<*>> : LoadableFragment<PresenterType>(),
	TransitionDataHandler {
	private var postponed = false
	var postponedCount = 0
	lateinit var startedWith: UriConfiguration


	override fun bindViews() {
		super.bindViews()
		// getMenuDelegate is asked once per view binding, so a subclass returning null here gets
		// no options menu callbacks.
		setHasOptionsMenu(getMenuDelegate() != null)

		if (view?.background == null) {
			view?.setBackgroundResource(R.color.colour_secondary_white)
		}
	}

	open fun getMenuDelegate(): MenuDelegate? {
		return null
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)

		getMenuDelegate()?.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The delegate gets the first chance; a false or missing result falls back to the default
		// fragment handling.
		val result = getMenuDelegate()?.onOptionsItemSelected(item) ?: false
		return result || super.onOptionsItemSelected(item)
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)

		getMenuDelegate()?.onPrepareOptionsMenu(menu)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onStart() {
		super.onStart()
		if (postponed) {
			view?.postDelayed({ startPostponedEnterTransition() }, 100)
		}
	}

	override fun postponeEnterTransition() {
		super.postponeEnterTransition()
		postponed = true
	}

	override fun startPostponedEnterTransition() {
		postponed = false
		super.startPostponedEnterTransition()
	}

	override fun onTransitionData(data: Any) {}
}
