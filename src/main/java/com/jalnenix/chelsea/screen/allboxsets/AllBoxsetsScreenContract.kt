/*
 * Declares the view and presenter contract for the all-boxsets list screen. It also registers a
 * route whose configuration opens the screen inside MenuNavigationActivity.
 */
package com.jalnenix.chelsea.screen.allboxsets

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Boxset

interface AllBoxsetsScreenContract {
    interface View : LoadingView {
        /**
         * Items are typed as Any, so the adapter's delegates decide how each one is drawn.
         */
        fun setItems(items: List<Any>)
    }

    interface Presenter : MvpPresenter<View> {
        fun onBoxsetClick(boxset: Boxset)
    }

    @Uris(uri = "//all-boxsets")
    class Configuration : UriConfiguration() {
        override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
    }
}
