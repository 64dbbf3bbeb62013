/*
 * Drives the hub screen. On attach it gives the view the tab list, then either tracks the first
 * tab directly or moves the pager to the configured tab and relies on the resulting page change to
 * report it. Each tab change updates the stored configuration and sends a screen-view event. The
 * find button sends a click event and navigates to the find-club screen.
 */
package com.jalnenix.chelsea.screen.supportersclubshub

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.analytics.userengagement.sectionL1
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.jalnenix.chelsea.ext.DefaultConfigurable
import com.jalnenix.chelsea.screen.findclub.FindClubScreenContract
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.Configurable

/**
 * Presenter which controls SupportersClubsHubScreenFragment
 */
class SupportersClubsHubScreenPresenter(
    private val router: UriRouter,
    private val analytics: ScreenTracker,
    configuration: SupportersClubsHubScreenContract.Configuration,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val analyticsParamsMapper: AnalyticsParamsMapper,
    private val tabs: Map<SupportersClubsHubScreenContract.Tab, TabInfo>
) : BasePresenter<SupportersClubsHubScreenContract.View>(), SupportersClubsHubScreenContract.Presenter,
    Configurable<SupportersClubsHubScreenContract.Configuration> {

    override var configuration = configuration

    override fun attachView(view: SupportersClubsHubScreenContract.View) {
        super.attachView(view)

        view.setTabs(tabs.values.toList())
        // A freshly set-up pager already shows position 0, so asking for 0 again brings no page
        // change, and the first tab is tracked here. Any other position is tracked once the pager
        // reports the change through onTabSelected.
        if (configuration.selectedTab == 0) {
            trackTab(configuration.selectedTab)
        } else {
            view.setCurrentViewPagerItem(configuration.selectedTab, smoothScroll = false)
        }
    }

    override fun onFindSupportersClubClicked() {
        userEngagementAnalytics.trackEvent(
            CTAClickEvent.builder()
                .sectionL1("official supporters clubs")
                .ctaName("Find Supporters Club")
                .ctaRegion("Hero")
                .build()
        )
        router.navigate(
            FindClubScreenContract.Configuration()
        )
    }

    override fun onTabSelected(position: Int) {
        // This keeps the configuration in step with the visible tab. For example, after a swipe to
        // NEWS it holds selectedTab = 2.
        configuration = configuration.copy(selectedTab = position)
        trackTab(position)
    }

    private fun trackTab(position: Int) {
        // A position outside the map sends no event. For example, selectedTab 5 with three tabs
        // gives null from getOrNull.
        tabs.entries.toList().getOrNull(position)?.let { tabData ->
            tabData.let { (tab, tabInfo) ->
                analytics.track(ScreenTracker.State.SUPPORTERS_CLUBS_HUB, tabInfo.title) { params ->
                    analyticsParamsMapper.convertStateToParams(params.state, params.title, params.data)
                    params.data.sectionL1(tab.sectionL1)
                    userEngagementAnalytics.trackEvent(
                        FirebaseScreenViewEvent(params.data)
                    )
                }
            }
        }
    }
}
