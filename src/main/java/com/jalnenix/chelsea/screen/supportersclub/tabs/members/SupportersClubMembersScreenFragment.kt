/*
 * Hosts the supporters club members tab. After the base class binds views, it hands the layout's
 * recycler view to the injected configuration. The presenter's member rows, or the no-members
 * placeholder, go to the loading view delegate.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.members

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class SupportersClubMembersScreenFragment
    : BaseScreenFragment<SupportersClubMembersScreenContract.Presenter>(),
        SupportersClubMembersScreenContract.View {
    override val contentLayout: Int = R.layout.screen_supporters_club_tab
    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // The configuration must be injected before bindViews runs, because reading the lateinit
        // field while it is unset throws.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setData(data: List<Any>) {
        loadingViewDelegate.setItems(items = data)
    }
}
