/*
 * Supplies the media tab's dependencies: it builds the presenter from match centre objects and
 * exposes it under the contract type. That same presenter is the click listener for both card
 * delegates in the adapter's delegate manager. The recycler configuration pairs a layout manager
 * and adapter provided elsewhere in the graph.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.delegate.cards.NewsCardDelegate
import com.jalnenix.chelsea.model.navigateVideoCard
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class MediaTabModule {

    /**
     * configuration and matchAnalyticsValuesProvider are the enclosing match centre's.
     */
    @Provides
    fun provideMediaTabPresenter(
        configuration: MatchCenterScreenContract.Configuration,
        matchRefreshInteractor: MatchRefreshInteractor,
        interactor: ContentInteractor,
        router: UriRouter,
        dialogFactory: DialogsFactory,
        authManager: AuthManager,
        resources: Resources,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
    ): MediaTabPresenter = MediaTabPresenter(configuration, matchRefreshInteractor, interactor, router, dialogFactory,
        authManager, resources, userEngagementAnalytics, matchAnalyticsValuesProvider)

    /**
     * Binds the contract to the concrete type, so anything asking for MediaTabContract.Presenter
     * gets whatever MediaTabPresenter the graph provides.
     */
    @Provides
    fun providePresenter(presenter: MediaTabPresenter): MediaTabContract.Presenter = presenter

    @Provides
    fun provideAdapterDelegatesManager(presenter: MediaTabPresenter): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // Tapping a video card's body navigates straight to the video through the presenter's
            // router, while comment taps still go through the presenter as OnCardClickListener.
            addDelegate(MediaVideoCardDelegate(presenter) { card -> presenter.router.navigateVideoCard(card, false) })
            addDelegate(NewsCardDelegate(presenter, true))
        }

    /**
     * Combines the layout manager and adapter into the configuration the fragment applies to its
     * recycler view.
     */
    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
        LayoutAndAdapterConfiguration(layoutManager, adapter)
}
