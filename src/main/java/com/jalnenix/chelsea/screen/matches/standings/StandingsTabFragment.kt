/*
 * Shows the standings table as a recycler list. The injected configuration wires the RecyclerView
 * once views are bound, and the presenter pushes rows through setItems into the loading-view
 * delegate.
 */
package com.jalnenix.chelsea.screen.matches.standings

import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class StandingsTabFragment : LoadableFragment<StandingsTabContract.Presenter>(),
  StandingsTabContract.View {

  override val contentLayout: Int = R.layout.recycler

  @Inject
  lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

  override fun bindViews() {
    super.bindViews()
    // Runs after super.bindViews(), and requireView() throws if the fragment has no view yet.
    recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
  }

  /**
   * Pull-to-refresh is turned off for this list.
   */
  override val loadingViewDelegate: RecyclerFragmentLoadingView =
    RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

  override fun setItems(items: List<Any>) {
    loadingViewDelegate.setItems(items)
  }
}
