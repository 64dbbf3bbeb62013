/*
 * Wires the watch-list screen for Dagger. It builds the presenter from the screen Configuration
 * and app services, and exposes it both as its concrete type and as the contract interface. It
 * also feeds the presenter's two click handlers into the single card delegate of the adapter's
 * delegate manager. The recycler setup is assembled from a layout manager, adapter and decoration
 * that this module takes as inputs rather than providing.
 */
package com.jalnenix.chelsea.screen.watchlist

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.delegate.cards.WatchTopicsVideoCardDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

/**
 * Binding of fragment and Configuration comes from the base module.
 */
@Module
class WatchListScreenModule : BaseScreenFragmentModule<WatchListScreenFragment, WatchListScreenContract.Configuration>() {

    @Provides
    fun provideWatchListScreenPresenter(
            configuration: WatchListScreenContract.Configuration,
            interactor: ContentInteractor,
            router: UriRouter,
            dialogFactory: DialogsFactory,
            analytics: ScreenTracker,
            authManager: AuthManager,
            resources: Resources,
            userEngagementAnalytics: UserEngagementAnalytics
    ): WatchListScreenPresenter = WatchListScreenPresenter(configuration, interactor, router, dialogFactory, analytics,
            authManager, resources, userEngagementAnalytics)

    /**
     * Exposes the concrete presenter under the contract type that the fragment's base class is
     * parameterised with.
     */
    @Provides
    fun providePresenter(presenter: WatchListScreenPresenter): WatchListScreenContract.Presenter = presenter

    @Provides
    fun provideAdapterDelegatesManager(presenter: WatchListScreenPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // Bound references to this presenter's handlers are passed as the delegate's
                // callbacks, video click first and comment click second. This is the only delegate
                // added to the manager here.
                addDelegate(WatchTopicsVideoCardDelegate(presenter::onVideoCardClick, presenter::onCommentClick))
            }

    /**
     * WatchListRecyclerConfiguration takes the adapter first, unlike this method's parameter
     * order, so keep the arguments matched by type when editing.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            decoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = WatchListRecyclerConfiguration(adapter, layoutManager, decoration)
}
