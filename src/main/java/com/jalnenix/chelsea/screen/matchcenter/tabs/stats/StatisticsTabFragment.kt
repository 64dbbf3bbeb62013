/*
 * Hosts the statistics tab. An injected configuration sets up the recycler once the views are
 * bound. Items from the presenter go straight to the loading-view delegate, with swipe-to-refresh
 * turned off.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class StatisticsTabFragment : LoadableFragment<StatisticsTabContract.Presenter>(), StatisticsTabContract.View {

    override val contentLayout = R.layout.screen_match_center_statistics

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // requireView throws if no view exists yet, and recyclerViewConfiguration must already be
        // injected. This call therefore stays inside bindViews, after the super call.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
