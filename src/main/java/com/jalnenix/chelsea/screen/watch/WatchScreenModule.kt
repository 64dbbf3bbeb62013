/*
 * Dagger module for the watch screen, wiring three pieces. It builds the presenter from injected
 * services plus a watch-specific swimlane click delegate. It registers adapter delegates whose
 * click callbacks are bound references to that presenter. It also wraps the graph's layout manager
 * and adapter in a RecyclerView configuration that adds item spacing. The delegates manager takes
 * the presenter as a dependency, so the presenter provided here receives the clicks those
 * delegates report.
 */
package com.jalnenix.chelsea.screen.watch

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.delegate.StubDelegate
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneBoxsetDelegate
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.watch.delegate.WatchHeroDelegate
import com.jalnenix.chelsea.screen.watch.delegate.WatchInlineVideoDelegate
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

/**
 * The fragment and configuration types come from ToolbarScreenModule.
 */
@Module
class WatchScreenModule : ToolbarScreenModule<WatchScreenFragment, WatchScreenContract.Configuration>() {

    /**
     * Arguments are passed by position in WatchScreenPresenter's parameter order. The click
     * delegate is built here rather than injected, and it reuses the same router, auth manager,
     * dialog factory, resources and user engagement analytics given to the presenter.
     */
    @Provides
    fun provideWatchScreenPresenter(
            resources: Resources,
            userSettings: UserSettings,
            interactor: SportInteractor,
            router: UriRouter,
            userEngagementAnalytics: UserEngagementAnalytics,
            dialogFactory: DialogsFactory,
            screenTracker: ScreenTracker,
            brazeAnalytics: BrazeAnalytics,
            authManager: AuthManager,
            remoteConfigManager: RemoteConfigManager,
            debugSettings: DebuggableSettings,
            mediaInfoCreator: MediaInfoCreator,
            videoPlayerConfiguration: VideoPlayerConfiguration
    ): WatchScreenContract.Presenter = WatchScreenPresenter(resources, userSettings, interactor, router,
            userEngagementAnalytics, dialogFactory, screenTracker, brazeAnalytics, authManager, remoteConfigManager,
            debugSettings, mediaInfoCreator, videoPlayerConfiguration,
            WatchSwimlineClicksDelegate(router, authManager, dialogFactory, resources, userEngagementAnalytics))

    /**
     * One delegate per item type the presenter emits: the hero slider, boxset and video swimlanes
     * and inline videos, clicks going to the presenter; the stub takes any type left.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            presenter: WatchScreenContract.Presenter,
            userEngagementAnalytics: UserEngagementAnalytics,
            brazeAnalytics: BrazeAnalytics,
            debuggableSettings: DebuggableSettings
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        // Each presenter::name is a bound reference fixed to the presenter instance passed in, so
        // every callback lands on that same presenter.
        addDelegate(WatchHeroDelegate(presenter::onHeroItemClick))
        addDelegate(SwimlaneBoxsetDelegate(presenter::onBoxsetClick))
        // The video swimlane delegate takes two callbacks, onSwimlaneVideoItemClick and
        // onSeeAllClick, in that order.
        addDelegate(SwimlaneVideoDelegate(presenter::onSwimlaneVideoItemClick, presenter::onSeeAllClick))
        // Only this delegate also receives the two analytics objects and the debug settings; the
        // provider's last three parameters exist just to reach it.
        addDelegate(WatchInlineVideoDelegate(presenter::onSeeMoreVideoClick, presenter::onPlayInlineVideoClick,
                presenter::onVideoPlaying, userEngagementAnalytics, brazeAnalytics, debuggableSettings))
        addDelegate(StubDelegate())
    }

    /**
     * The layout manager and adapter come from the graph; the configuration adds the cards' spacing.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            resources: Resources
    ): RecyclerViewConfiguration = WatchScreenRecyclerConfiguration(layoutManager, adapter, resources)
}
