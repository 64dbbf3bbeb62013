/*
 * Declares the notifications screen's contract. It gives the URI that opens the screen inside the
 * menu activity, the presenter that receives toggled options, and the view that takes the item
 * list.
 */
package com.jalnenix.chelsea.screen.notifications

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter

interface NotificationsScreenContract {
    @Uris(uri = ["//accountInfo/settings/notifications"])
    class Configuration : UriConfiguration() {
        override val containerActivity = MenuNavigationActivity::class.java
    }

    interface Presenter : MvpPresenter<View> {
        fun onOptionToggled(notificationSettingOption: NotificationSettingOption)
    }

    interface View {
        /**
         * The items are untyped so that options can sit beside other row kinds.
         */
        fun setItems(items: List<Any>)
    }
}
