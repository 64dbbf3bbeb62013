/*
 * Defines the shop screen's MVP contract: the presenter handles card taps and refreshes, and the
 * view, a LoadingView, receives the item list. Configuration binds the //shop URI to
 * MenuNavigationActivity as the container.
 */
package com.jalnenix.chelsea.screen.shop

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

import io.swagger.client.model.ShopCard

interface ShopScreenContract {

  interface Presenter : MvpPresenter<View>, RefreshableMvpPresenter {
    fun onCardClick(card: ShopCard)
  }

  interface View : LoadingView {
    /**
     * Items are typed Any, so one list can hold a ShopHeroItemWrapper beside plain ShopCard
     * entries.
     */
    fun setCards(items: List<Any>)
  }

  @Uris(uri = "//shop")
  class Configuration : MenuUriConfiguration() {
    override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
  }
}
