package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R

class SupportersClubsHubInfoScreenFragment :
    BaseScreenFragment<SupportersClubsHubInfoScreenContract.Presenter>(),
    SupportersClubsHubInfoScreenContract.View {

    override val contentLayout: Int = R.layout.screen_supporters_clubs_hub_info

    /**
     * Pagination is off; the presenter sends the whole list in a single setItems call.
     */
    override val loadingViewDelegate: RecyclerFragmentLoadingView =
        RecyclerFragmentLoadingView(this)

    override fun setItems(items: List<Any?>) {
        // Hands the list to the delegate without changing it.
        loadingViewDelegate.setItems(items)
    }

}
