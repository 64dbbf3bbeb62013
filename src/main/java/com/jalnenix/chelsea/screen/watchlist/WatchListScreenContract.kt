/*
 * Defines the watch-list screen's parts. A navigation configuration is tied to a URI pattern, the
 * view exposes the two calls the presenter makes, and the presenter contract also reacts to the
 * last list item becoming visible and to refresh.
 */
package com.jalnenix.chelsea.screen.watchlist

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener

interface WatchListScreenContract {

    /**
     * matchId is absent from the pattern, defaults to 0 and may still be null; the presenter also
     * reads null as 0.
     */
    @Uris("//watch-list/{label}/{tagIds}")
    class Configuration(
        val tagIds: List<String>,
        val label: String,
        val matchId: Int? = 0
    ) : UriConfiguration() {

        /**
         * Screens opened with this configuration are hosted by MenuNavigationActivity.
         */
        override val containerActivity: Class<MenuNavigationActivity>
            get() = MenuNavigationActivity::class.java
    }

    interface View : LoadingView {

        fun setCards(items: List<Any>)
        fun setTitle(title: String)
    }

    interface Presenter : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener, RefreshableMvpPresenter
}
