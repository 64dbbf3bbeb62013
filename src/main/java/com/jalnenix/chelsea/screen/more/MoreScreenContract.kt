/*
 * Declares the contract between the More menu presenter and its view. It also declares the
 * configuration that routes the "//more" URI to this screen in the menu container.
 */
package com.jalnenix.chelsea.screen.more

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.MoreNavigationDeepLink
import io.swagger.client.model.MoreNavigationWebLink

interface MoreScreenContract {

    @Uris(uri = "//more")
    class Configuration : UriConfiguration() {
        override val container = ScreenContainer.MENU
    }

    /**
     * The view's rows and close button call these callbacks, and the presenter pushes results back
     * through View.
     */
    interface Presenter : MvpPresenter<View> {
        fun onCloseClicked()
        fun onDeepLinkItemClicked(link: MoreNavigationDeepLink)
        fun onWebLinkItemClicked(link: MoreNavigationWebLink)
    }

    interface View : LoadingView {
        fun scrollToFirstItem()
        fun setItems(items: List<Any>)
    }
}
