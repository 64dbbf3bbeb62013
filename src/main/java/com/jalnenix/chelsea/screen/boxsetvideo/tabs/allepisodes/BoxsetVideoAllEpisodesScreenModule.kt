/*
 * Provides the Dagger bindings for the all-episodes tab: its presenter, the adapter delegates that
 * turn list items into rows, and the recycler configuration. The presenter is built once per
 * module instance from the box set screen's presenter and shared services, then reused, so every
 * injection site and every delegate click reference gets the same object. The recycler
 * configuration combines an injected layout manager and adapter with this tab's item decoration.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneBoxsetDelegate
import com.jalnenix.chelsea.screen.boxset.delegate.BoxsetVideoItemDelegate
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenPresenter
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.decoration.BoxsetVideoAllEpisodesScreenItemsDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

/**
 * The all-episodes tab: the box set's videos, then its related box sets, over the box set screen's presenter.
 */
@Module
class BoxsetVideoAllEpisodesScreenModule {

    /**
     * One presenter for the tab: the list's clicks reach the one the fragment attaches.
     */
    private var presenter: BoxsetVideoAllEpisodesScreenPresenter? = null

    /**
     * Returns the cached presenter if there is one; otherwise it builds one and stores it through
     * also. Arguments passed on later calls are ignored once a presenter is cached.
     */
    @Provides
    fun provideBoxsetVideoAllEpisodesScreenPresenter(
            router: UriRouter,
            userSettings: UserSettings,
            configuration: BoxsetVideoScreenContract.Configuration,
            boxsetVideoScreenPresenter: BoxsetVideoScreenPresenter,
            contentInteractor: ContentInteractor,
            analytics: ScreenTracker,
            castingManager: CastingManager,
            userEngagementAnalytics: UserEngagementAnalytics
    ): BoxsetVideoAllEpisodesScreenPresenter = presenter ?: BoxsetVideoAllEpisodesScreenPresenter(router, userSettings,
            configuration, boxsetVideoScreenPresenter, contentInteractor, analytics, castingManager,
            userEngagementAnalytics).also { presenter = it }

    /**
     * Registers two delegates, one for video item rows and one for the box set swimlane. Each gets
     * bound references to the injected presenter's click methods.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: BoxsetVideoAllEpisodesScreenPresenter, resources: Resources): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                addDelegate(BoxsetVideoItemDelegate(resources, presenter::onVideoItemClick, presenter::onCommentClick))
                addDelegate(SwimlaneBoxsetDelegate(presenter::onBoxsetClick))
            }

    /**
     * A new decoration is built from the resources on each call.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            resources: Resources
    ): RecyclerViewConfiguration = BoxsetVideoAllEpisodesRecyclerConfiguration(layoutManager, adapter,
            BoxsetVideoAllEpisodesScreenItemsDecoration(resources))
}
