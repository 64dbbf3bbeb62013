/*
 * Hosts the communication preferences list. On bindViews it sets the toolbar title and hands the
 * layout's RecyclerView to the injected configuration, which owns the adapter and dividers. Rows
 * produced by the presenter arrive through setItems and are passed to the loading view delegate
 * built around this fragment.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class CommunicationPreferencesScreenFragment : BaseScreenFragment<CommunicationPreferencesScreenContract.Presenter>(), CommunicationPreferencesScreenContract.View {

	override val contentLayout = R.layout.screen_communication_preferences

	/**
	 * Set by injection before bindViews, which applies it to the list.
	 */
	@Inject
	lateinit var recyclerViewConfiguration: RecyclerViewConfiguration
	override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

	override fun bindViews() {
		super.bindViews()
		setupToolbar(titleResId = R.string.communication_preferences_screen_title)
		// requireView throws if the view does not exist yet, so this line belongs in bindViews;
		// the layout must contain R.id.recycler_view, or this call fails.
		recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
	}

	override fun setItems(items: List<Any>) {
		// Rows go through the loading view delegate instead of an adapter reference, since the
		// adapter lives inside the injected configuration.
		loadingViewDelegate.setItems(items)
	}
}
