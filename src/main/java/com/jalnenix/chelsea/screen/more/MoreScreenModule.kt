/*
 * Dagger module for the More menu screen. It builds the presenter from routing, user,
 * remote-config, analytics and sport dependencies. It registers two row delegates that turn
 * deep-link and web-link taps into calls on the presenter this module receives. It also pairs the
 * supplied layout manager with the adapter for the recycler.
 */
package com.jalnenix.chelsea.screen.more

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.delegate.more.MoreNavigationDeepLinkDelegate
import com.jalnenix.chelsea.delegate.more.MoreNavigationWebLinkDelegate
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.fullprofile.LayoutManagerAdapterConfiguration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

/**
 * Binds this fragment to the "//more" configuration.
 */
@Module
class MoreScreenModule : BaseScreenFragmentModule<MoreScreenFragment, MoreScreenContract.Configuration>() {

    /**
     * Constructs the presenter directly; sportInteractor is passed in only so the presenter can
     * read its moreMenu feed, and the presenter does not store it.
     */
    @Provides
    fun provideMoreScreenPresenter(
            router: UriRouter,
            userSettings: UserSettings,
            screensMatcher: AppScreensMatcher,
            remoteConfigManager: RemoteConfigManager,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            sportInteractor: SportInteractor
    ): MoreScreenContract.Presenter = MoreScreenPresenter(router, userSettings, screensMatcher, remoteConfigManager,
            analytics, userEngagementAnalytics, sportInteractor)

    /**
     * Deep links and web links share one row layout; each row reports its click to the presenter.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: MoreScreenContract.Presenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The bound reference captures the presenter argument, so each deep-link row tap
                // calls that presenter's onDeepLinkItemClicked with the tapped link.
                addDelegate(MoreNavigationDeepLinkDelegate(presenter::onDeepLinkItemClicked))
                addDelegate(MoreNavigationWebLinkDelegate(presenter::onWebLinkItemClicked))
            }

    /**
     * Wraps whatever layout manager and adapter the graph supplies; this module chooses neither.
     */
    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
            LayoutManagerAdapterConfiguration(layoutManager, adapter)
}
