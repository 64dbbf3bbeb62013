/*
 * Hosts the supporters club info tab. After the base class binds views, it passes the layout's
 * recycler view to the injected configuration, and items from the presenter go to the loading view
 * delegate. Arguments keeps the club's info mapping in the fragment bundle through a property
 * delegate.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

import android.os.Bundle

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.storage.BundlePropertyDelegate

import io.swagger.client.model.ClubMapping
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class SupportersClubInfoScreenFragment : BaseScreenFragment<SupportersClubInfoScreenContract.Presenter>(),
        SupportersClubInfoScreenContract.View {
    override val contentLayout: Int = R.layout.screen_supporters_club_tab
    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // Injection must be done before bindViews runs, because reading the lateinit field while
        // it is unset throws.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setData(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        var clubInfo: ClubMapping? by this
    }
}
