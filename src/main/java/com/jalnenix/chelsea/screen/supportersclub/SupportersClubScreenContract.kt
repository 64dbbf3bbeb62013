/*
 * Defines the supporters-club screen contract: a URI configuration that opens the screen in the
 * menu navigation activity, the actions the presenter offers, the three tabs, and the operations
 * the view exposes for loading state, header image, tabs, member count and club details.
 */
package com.jalnenix.chelsea.screen.supportersclub

import android.os.Parcelable
import co.ix.chelsea.auth.gigya.UserInfo
import co.ix.chelsea.repository.model.ResponseData
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.ChangeClubMembershipStatus
import io.swagger.client.model.Image
import io.swagger.client.model.SupportersClub
import io.swagger.client.model.SupportersClubMembershipStatus

interface SupportersClubScreenContract {

    /**
     * clubId comes from the path segment and tabId from the optional tab parameter, defaulting to
     * null.
     */
    @Uris(uri = ["//supporters-club/{clubId}"])
    data class Configuration(
        val clubId: Int,
        @Param(name = "tab") val tabId: String? = null
    ) : UriConfiguration() {
        override val containerActivity = MenuNavigationActivity::class.java
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * One callback reports both outcomes: it receives a nullable response and a nullable
         * error.
         */
        fun changeMembershipState(userInfo: UserInfo, newState: SupportersClubMembershipStatus, onSuccess: (response: ResponseData<ChangeClubMembershipStatus>?, error: Throwable?) -> Unit)
        fun showHitSupportersClubsLimitAlert()
        fun onTabSelected(position: Int)
        fun navigateToTab(tab: Tab)
    }

    /**
     * id is the lowercase string for each tab, such as "members" for MEMBERS.
     */
    enum class Tab(val id: String) {
        INFO("info"), CHAT("chat"), MEMBERS("members")
    }

    interface View : LoadingView {
        fun setClubHeroImage(heroImage: Parcelable?)
        fun setTabs(tabs: List<TabInfo>)
        fun setMembersCount(membersCount: Int)
        fun setTabBadgeVisibility(position: Int, isVisible: Boolean)
        fun setCurrentViewPagerItem(index: Int, smoothScroll: Boolean)
        fun setClubInfo(club: SupportersClub)
        fun closeKeyboard()
    }
}
