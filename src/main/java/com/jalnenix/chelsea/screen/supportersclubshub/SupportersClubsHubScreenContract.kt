/*
 * Declares the contract for a tabbed hub screen. The view shows tabs in a pager and moves it to a
 * position, and the presenter reacts to tab changes and the find button. Configuration maps the
 * hub URI to this screen inside MenuNavigationActivity, with a selected tab. Each Tab value
 * carries the section label sent to analytics.
 */
package com.jalnenix.chelsea.screen.supportersclubshub

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter

interface SupportersClubsHubScreenContract {

    /**
     * Enum describing Tabs, which we have on this screen
     */
    enum class Tab(val sectionL1: String) {

        INFO("info"),

        MY_CLUBS("my clubs"),

        NEWS("news")
    }

    interface View : LoadingView {

        /**
         * The position is a zero-based pager index.
         */
        fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean)

        fun setTabs(tabs: List<TabInfo>)
    }

    interface Presenter : MvpPresenter<View> {

        fun onTabSelected(position: Int)

        fun onFindSupportersClubClicked()
    }

    /**
     * If the URI gives no selectedTab parameter, it falls back to 0, the first tab.
     */
    @Uris("//supporters-clubs-hub")
    data class Configuration(
        /**
         * Tab number to be selected on the start of showing this screen
         */
        @Param(name = "selectedTab", defaultValue = "0")
        val selectedTab: Int = 0
    ) : UriConfiguration() {

        override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
    }
}
