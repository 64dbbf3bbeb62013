package com.jalnenix.chelsea.screen.settings.communicationprefs

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R

class CommunicationPreferencesScreenFragment : BaseScreenFragment<CommunicationPreferencesScreenContract.Presenter>(), CommunicationPreferencesScreenContract.View {

	override val contentLayout = R.layout.screen_communication_preferences
	/**
	 * Holds the recycler list, and setItems passes the items straight to it.
	 */
	override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

	override fun bindViews() {
		// Base view binding runs before the toolbar title is set.
		super.bindViews()
		setupToolbar(titleResId = R.string.communication_preferences_screen_title)
	}

	override fun setItems(items: List<Any>) {
		loadingViewDelegate.setItems(items)
	}
}
