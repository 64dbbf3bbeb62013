/*
 * Declares the MVP parts of the editorial chat screen. A configuration reached through the
 * //editorial-chat URI carries a room id and is hosted in MenuNavigationActivity. The view
 * interface lists what the presenter drives: hero, toolbar, chat and loading. The presenter also
 * handles share clicks.
 */
package com.jalnenix.chelsea.screen.editorialchat

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Image

interface EditorialChatScreenContract {

    @Uris("//editorial-chat")
    data class Configuration(val roomId: String) : UriConfiguration() {
        override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
    }

    interface View : LoadingView {
        fun fillHero(title: String, image: Image?, description: String?)
        fun setupToolbar(title: String?, sharingEnabled: Boolean)
        fun showChat(analyticsCategory: String?, analyticsSubcategory: String?)
        fun showHero(show: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun onShareClick()
    }
}
