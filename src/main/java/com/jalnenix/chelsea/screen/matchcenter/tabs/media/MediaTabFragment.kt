package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R

class MediaTabFragment : BaseScreenFragment<MediaTabContract.Presenter>(), MediaTabContract.View {

    override val contentLayout: Int = R.layout.screen_match_center_media

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    /**
     * Cards go straight to the loading-view delegate, which owns the recycler list.
     */
    override fun setCards(items: List<Any>) = loadingViewDelegate.setItems(items)
}
