/*
 * Declares the media tab's view, which takes a card list on top of loading states, and a presenter
 * that also handles list paging, refresh and card clicks.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

interface MediaTabContract {

    interface View : LoadingView {
        fun setCards(cards: List<Any>)
    }

    interface Presenter : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener, RefreshableMvpPresenter,
        OnCardClickListener
}
