/*
 * Declares the email verification screen: its URI route and host activity, the view that shows the
 * address, and the presenter's two button actions.
 */
package com.jalnenix.chelsea.screen.emailverification

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter

interface EmailVerificationContract {

    /**
     * Ties the screen to the //verify-email URI, and the override below names
     * MenuNavigationActivity as its container.
     */
    @Uris(uri = ["//verify-email"])
    class Configuration : UriConfiguration() {

        override val containerActivity = MenuNavigationActivity::class.java
    }

    interface View : LoadingView {

        fun setEmail(email: String)
    }

    interface Presenter : MvpPresenter<View> {

        fun onOpenEmailClick()
        fun onDoItLaterClick()
    }
}
