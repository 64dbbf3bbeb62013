/*
 * Wires the hub screen into Dagger. The presenter is built from the router, the analytics helpers,
 * the configuration and the resources, and it receives the three tabs as an ordered map. The map
 * order is the pager order: INFO is position 0, MY_CLUBS position 1 and NEWS position 2. That is
 * how selectedTab numbers and pager positions line up with Tab values. The nested Tabs module lets
 * Dagger inject each tab fragment with its own screen module plus the shared list bindings.
 */
package com.jalnenix.chelsea.screen.supportersclubshub

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.info.SupportersClubsHubInfoScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.info.SupportersClubsHubInfoScreenModule
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs.SupportersClubsHubMyClubsScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs.SupportersClubsHubMyClubsScreenModule
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.news.SupportersClubsHubNewsScreenFragment
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.news.SupportersClubsHubNewsScreenModule
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * Screen module typed by this fragment and its URI Configuration. Its tabs, in the order of
 * SupportersClubsHubScreenContract.Tab, are injected from this screen's graph.
 */
@Module(includes = [SupportersClubsHubScreenModule.Tabs::class])
class SupportersClubsHubScreenModule :
    BaseScreenFragmentModule<SupportersClubsHubScreenFragment, SupportersClubsHubScreenContract.Configuration>() {

    /**
     * linkedMapOf keeps insertion order. The presenter turns the values into a list for the pager
     * and looks entries up by position for analytics. Reordering or adding entries here therefore
     * changes which tab each selectedTab number opens and which section label is reported. Tab
     * titles are read from resources once, when the presenter is created.
     */
    @Provides
    fun providePresenter(
        router: UriRouter,
        analytics: ScreenTracker,
        configuration: SupportersClubsHubScreenContract.Configuration,
        userEngagementAnalytics: UserEngagementAnalytics,
        analyticsParamsMapper: AnalyticsParamsMapper,
        resources: Resources
    ): SupportersClubsHubScreenContract.Presenter = SupportersClubsHubScreenPresenter(
        router, analytics, configuration, userEngagementAnalytics, analyticsParamsMapper, linkedMapOf(
            SupportersClubsHubScreenContract.Tab.INFO to DefaultTabInfo(
                resources.getString(R.string.supporters_clubs_hub_tab_info), SupportersClubsHubInfoScreenFragment::class.java
            ),
            SupportersClubsHubScreenContract.Tab.MY_CLUBS to DefaultTabInfo(
                resources.getString(R.string.supporters_clubs_hub_tab_my_clubs), SupportersClubsHubMyClubsScreenFragment::class.java
            ),
            SupportersClubsHubScreenContract.Tab.NEWS to DefaultTabInfo(
                resources.getString(R.string.supporters_clubs_hub_tab_news), SupportersClubsHubNewsScreenFragment::class.java
            )
        )
    )

    @Module
    abstract class Tabs {
        // Each injector builds a subcomponent for one tab fragment class. Each fragment class used
        // in the tab map above has its matching entry here.
        @ContributesAndroidInjector(modules = [SupportersClubsHubInfoScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun supportersClubsHubInfoScreenFragment(): SupportersClubsHubInfoScreenFragment

        @ContributesAndroidInjector(modules = [SupportersClubsHubMyClubsScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun supportersClubsHubMyClubsScreenFragment(): SupportersClubsHubMyClubsScreenFragment

        @ContributesAndroidInjector(modules = [SupportersClubsHubNewsScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun supportersClubsHubNewsScreenFragment(): SupportersClubsHubNewsScreenFragment
    }
}
