/*
 * Declares the language screen's MVP pair: the view takes a plain list of items, and the presenter
 * reacts to a chosen option. Configuration links the screen's URI to MenuNavigationActivity as its
 * container.
 */
package com.jalnenix.chelsea.screen.language

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter

interface LanguageScreenContract {

    interface View {
        fun setItems(items: List<Any>)
    }

    interface Presenter : MvpPresenter<View> {
        fun onLanguageSelected(option: LanguageSettingOption)
    }

    @Uris(uri = "//accountInfo/settings/language")
    class Configuration : UriConfiguration() {
        override val containerActivity = MenuNavigationActivity::class.java
    }
}
