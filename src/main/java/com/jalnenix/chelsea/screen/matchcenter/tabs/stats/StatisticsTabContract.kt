/*
 * Pairs the statistics tab view, which shows loading states and takes a mixed list of rows, with a
 * refreshable presenter.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

interface StatisticsTabContract {

    interface View : LoadingView {

        fun setItems(items: List<Any>)
    }

    interface Presenter : MvpPresenter<View>, RefreshableMvpPresenter
}
