package com.jalnenix.chelsea.screen.newslist

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

interface NewsListScreenContract {
  /**
   * The screen is reached via the "//news-list" uri, and matchId picks which match's news feed the
   * presenter loads. It opens in the main shell.
   */
  @Uris(uri = "//news-list")
  class Configuration(val matchId: Int) : UriConfiguration() {
    override val container: ScreenContainer = ScreenContainer.MENU
  }

  interface View : LoadingView {
    fun setCards(items: List<Any>)
  }

  /**
   * The presenter gets last-item-visible callbacks for paging, plus pull-to-refresh.
   */
  interface Presenter : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener,
      RefreshableMvpPresenter
}
