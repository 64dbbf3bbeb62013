/*
 * Defines the view and presenter pair for the standings tab: a loading-capable view that takes a
 * mixed list of rows, and a refreshable presenter.
 */
package com.jalnenix.chelsea.screen.matches.standings

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

interface StandingsTabContract {

  interface View : LoadingView {
    /**
     * Items are untyped so that a header marker and standing rows can share one list.
     */
    fun setItems(items: List<Any>)
  }

  interface Presenter : MvpPresenter<View>, RefreshableMvpPresenter
}
