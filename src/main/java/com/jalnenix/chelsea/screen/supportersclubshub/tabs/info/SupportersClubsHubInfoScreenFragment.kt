/*
 * Hosts the info tab. It inflates the screen layout, passes loading states and item display to a
 * recycler-based loading view delegate, and configures the recycler once views are bound. setItems
 * calls from the presenter go straight to that delegate.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class SupportersClubsHubInfoScreenFragment :
    BaseScreenFragment<SupportersClubsHubInfoScreenContract.Presenter>(),
    SupportersClubsHubInfoScreenContract.View {

    override val contentLayout: Int = R.layout.screen_supporters_clubs_hub_info

    override val loadingViewDelegate: RecyclerFragmentLoadingView =
        RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // This runs after the base binding so the view exists. recyclerViewConfiguration must
        // already be injected, or the lateinit access throws.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setItems(items: List<Any?>) {
        loadingViewDelegate.setItems(items)
    }

}
