/*
 * Hosts the media tab screen: it inflates the layout, hands its recycler view to the injected
 * configuration and forwards card lists from the presenter to the loading view delegate.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class MediaTabFragment : BaseScreenFragment<MediaTabContract.Presenter>(), MediaTabContract.View {

    override val contentLayout: Int = R.layout.screen_match_center_media

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // Needs the view already created, since requireView throws otherwise, and the
        // configuration already injected.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    override fun setCards(items: List<Any>) = loadingViewDelegate.setItems(items)
}
