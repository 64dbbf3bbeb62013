/*
 * Defines the matches screen's tab set, its URI-mapped configuration, and the presenter and view
 * interfaces. The fragment reports team and tab choices to the presenter, and the presenter
 * updates the fragment through the View methods.
 */
package com.jalnenix.chelsea.screen.matches.redesign

import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.TeamConfig

interface MatchesScreenContract {
    /**
     * Each tab has three separate strings that need not match: LEAGUE uses id "league", analytics
     * name "TABLES" and section "league table".
     */
    enum class Tab(@JvmField val id: String, @JvmField val analyticsName: String, @JvmField val sectionL2: String) {
        FIXTURES("fixtures", "FIXTURES", "fixtures"),
        RESULTS("results", "RESULTS", "results"),
        LEAGUE("league", "TABLES", "league table")
    }

    /**
     * Both params are nullable but declare defaults, "fixtures" and "men", for links to
     * "//matches" that omit them.
     */
    @Uris(uri = "//matches")
    data class Configuration(
        @Param(name = "tab", defaultValue = "fixtures") val selectedTab: String? = null,
        @Param(name = "team", defaultValue = "men") val team: String? = null
    ) : MenuUriConfiguration() {
        /**
         * Screens opened through this configuration are hosted in MenuNavigationActivity.
         */
        override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
    }

    interface Presenter : MvpPresenter<View> {
        fun onTeamSelected(teamKind: TeamConfig.KindEnum)
        fun onTabSelected(tabIndex: Int)
    }

    interface View {
        fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean)
        fun setSelectedTeam(teamKind: TeamConfig.KindEnum)
        fun setTabs(tabs: Array<TabInfo>)
    }
}
