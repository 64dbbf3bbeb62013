/*
 * Defines the chat hub's view and presenter contract, plus the menu configuration registered for
 * the "//chat-hub" uri. The view receives one mixed list of items. The presenter receives scroll
 * positions, card clicks and promo clicks.
 */
package com.jalnenix.chelsea.screen.chathub

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration
import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.chelsea.delegate.PromoItem
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.ChatHubCard

interface ChatHubContract {
    interface View : LoadingView {
        fun setItems(items: List<Any>)
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * Receives a 0-based adapter position, as sent by ChatHubScrollListener.
         */
        fun onCompletelyVisibleItemUpdated(position: Int)
        fun onCardClicked(card: ChatHubCard)
        fun onPromoClicked(promo: PromoItem)
    }

    @Uris(uri = "//chat-hub")
    class Configuration : MenuUriConfiguration() {
        /**
         * The screen opens in the menu container.
         */
        override val container: ScreenContainer = ScreenContainer.MENU
    }
}
