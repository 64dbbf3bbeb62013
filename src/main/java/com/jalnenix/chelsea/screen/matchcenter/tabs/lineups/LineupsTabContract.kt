/*
 * Defines the lineups tab MVP pair: the view receives the whole list of rows to show, and the
 * refreshable presenter handles team switch clicks by position.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

interface LineupsTabContract {

    interface View : LoadingView {
        fun setItems(items: List<Any>)
    }

    interface Presenter : MvpPresenter<View>, RefreshableMvpPresenter {
        fun onTeamSwitchClicked(position: Int)
    }
}
