/*
 * Wires the follow screen for Dagger. It builds the presenter from injected services, exposes it
 * under its contract interface, and builds the adapter's delegate list and the RecyclerView setup.
 * The presenter is the hub: the delegates' click callbacks, the scroll listener and the
 * prediction-card delegate all lead back to the FollowScreenPresenter passed into each provider.
 * The delegates manager reads presenter.presenterPredictionCardDelegate, so it needs the presenter
 * built first, and Dagger ensures this by taking it as a parameter.
 */
package com.jalnenix.chelsea.screen.follow

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.AdFactory
import com.jalnenix.chelsea.delegate.AdDelegate
import com.jalnenix.chelsea.delegate.MatchesSliderDelegate
import com.jalnenix.chelsea.delegate.RiddleDelegate
import com.jalnenix.chelsea.delegate.cards.GeneralCardDelegate
import com.jalnenix.chelsea.delegate.cards.GiphyCardDelegate
import com.jalnenix.chelsea.delegate.cards.HeroContentCardDelegate
import com.jalnenix.chelsea.delegate.cards.LinkCardDelegate
import com.jalnenix.chelsea.delegate.cards.LiveStreamCardDelegate
import com.jalnenix.chelsea.delegate.cards.LiveStreamLinkCardDelegate
import com.jalnenix.chelsea.delegate.cards.NewsCardDelegate
import com.jalnenix.chelsea.delegate.cards.PredictionCardDelegate
import com.jalnenix.chelsea.delegate.cards.SocialCardDelegate
import com.jalnenix.chelsea.delegate.cards.VideoDelegate
import com.jalnenix.chelsea.delegate.fixtures.TakeoverMatchSummaryFinalDelegate
import com.jalnenix.chelsea.delegate.fixtures.TakeoverMatchSummaryLiveDelegate
import com.jalnenix.chelsea.delegate.fixtures.TakeoverMatchSummaryUpcomingDelegate
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneBoxsetDelegate
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoDelegate
import com.jalnenix.chelsea.web.InterceptUrlWebViewClient
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import co.ix.chelsea.screens.common.delegate.StubDelegate
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.cards.PresenterPredictionCardDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.follow.delegate.FollowSwimlineClicksDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

/**
 * The fragment and configuration types come from ToolbarScreenModule.
 */
@Module
class FollowScreenModule : ToolbarScreenModule<FollowScreenFragment, FollowScreenConfiguration>() {

    /**
     * Builds the presenter by hand with positional arguments, so their order must follow the
     * constructor's parameter order. PresenterPredictionCardDelegate and
     * FollowSwimlineClicksDelegate are created inline from the injected router, holder and
     * helpers, not taken from the graph.
     */
    @Provides
    fun provideFollowScreenPresenter(
            context: Context,
            router: UriRouter,
            sportInteractor: SportInteractor,
            contentInteractor: ContentInteractor,
            liveStreamInteractor: LiveStreamInteractor,
            predictionsGameInteractor: PredictionsGameInteractor,
            authManager: AuthManager,
            dialogFactory: DialogsFactory,
            brazeAnalytics: BrazeAnalytics,
            resources: Resources,
            adFactory: AdFactory,
            userSettings: UserSettings,
            appStatus: AppStatus,
            screensMatcher: AppScreensMatcher,
            userEngagementAnalytics: UserEngagementAnalytics,
            mediaInfoCreator: MediaInfoCreator,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            predictionsHolder: MatchDayPredictionsHolder,
            remoteConfigManager: RemoteConfigManager,
            debuggableSettings: DebuggableSettings,
            configuration: FollowScreenConfiguration,
            screenTracker: ScreenTracker
    ): FollowScreenPresenter = FollowScreenPresenter(context, router, sportInteractor, contentInteractor,
            liveStreamInteractor, predictionsGameInteractor, authManager, dialogFactory, brazeAnalytics, resources,
            adFactory, userSettings, appStatus, screensMatcher, userEngagementAnalytics, mediaInfoCreator,
            videoPlayerConfiguration, PresenterPredictionCardDelegate(predictionsHolder, router), predictionsHolder,
            remoteConfigManager, FollowSwimlineClicksDelegate(router, authManager, dialogFactory, resources, userEngagementAnalytics),
            debuggableSettings, configuration, screenTracker)

    /**
     * Binds the contract interface to the concrete presenter. The click adapters take
     * FollowScreenContract.Presenter and the providers below take FollowScreenPresenter, and both
     * resolve through provideFollowScreenPresenter.
     */
    @Provides
    fun providePresenter(presenter: FollowScreenPresenter): FollowScreenContract.Presenter = presenter

    /**
     * One delegate per card type the presenter emits, clicks going to the presenter. Order matters:
     * the first delegate that suits an item takes it, so the narrower ones come first and the stub
     * takes any card type left.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            context: Context,
            presenter: FollowScreenPresenter,
            resources: Resources,
            adFactory: AdFactory,
            userEngagementAnalytics: UserEngagementAnalytics,
            brazeAnalytics: BrazeAnalytics,
            debuggableSettings: DebuggableSettings
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        addDelegate(LiveStreamLinkCardDelegate(presenter))
        addDelegate(HeroContentCardDelegate(presenter))
        // Several delegates get a small function object from this package instead of the presenter
        // itself. Each such object forwards its arguments to one presenter method.
        addDelegate(LiveStreamCardDelegate(LiveStreamCardClick(presenter)))
        // Video cards get two callbacks: PlayInlineVideoClick passes the card and its player view
        // to the presenter, and VideoPlaying takes no arguments. Analytics and debug settings go
        // straight to the delegate.
        addDelegate(VideoDelegate(presenter, PlayInlineVideoClick(presenter), VideoPlaying(presenter),
                userEngagementAnalytics, brazeAnalytics, debuggableSettings))
        addDelegate(NewsCardDelegate(presenter, true))
        addDelegate(GeneralCardDelegate(presenter))
        addDelegate(GiphyCardDelegate(presenter))
        addDelegate(LinkCardDelegate(presenter))
        addDelegate(SocialCardDelegate(SocialCardClick(presenter)))
        // The slider takes three separate callbacks, for the more action, a single fixture and the
        // standings table, and each reaches a different presenter method.
        addDelegate(MatchesSliderDelegate(resources, MatchesMoreClick(presenter), FixtureClick(presenter), StandingsClick(presenter)))
        // The three takeover summary states use separate adapter classes, but all three forward to
        // the same presenter method, onTakeoverFixtureClick, with the fixture and optional action.
        addDelegate(TakeoverMatchSummaryFinalDelegate(TakeoverFixtureClick(presenter)))
        addDelegate(TakeoverMatchSummaryLiveDelegate(TakeoverLiveFixtureClick(presenter)))
        addDelegate(TakeoverMatchSummaryUpcomingDelegate(TakeoverUpcomingFixtureClick(presenter)))
        // Each provider run gives the riddle delegate a new RiddleViewPool, and its web view
        // client is also built on the presenter.
        addDelegate(RiddleDelegate(RiddleViewPool(), RiddleCommentsClick(presenter), InterceptUrlWebViewClient(presenter), true))
        // The prediction card reuses the delegate object held by the presenter, the one made in
        // provideFollowScreenPresenter, so the card and the presenter work on one object.
        addDelegate(PredictionCardDelegate(presenter.presenterPredictionCardDelegate, TrackCardClick(presenter)))
        addDelegate(SwimlaneVideoDelegate(SwimlaneVideoItemClick(presenter), SeeAllClick(presenter)))
        // The boxset swimlane takes a bound method reference instead of an adapter class, which
        // calls onBoxsetClick on this presenter.
        addDelegate(SwimlaneBoxsetDelegate(presenter::onBoxsetClick))
        // A banner ad manager is created from the context each time this provider runs.
        addDelegate(AdDelegate(adFactory.createBannerAdMannager(context), true))
        addDelegate(StubDelegate())
    }

    /**
     * The scroll listener reports the last completely visible card to the presenter's analytics.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            presenter: FollowScreenPresenter,
            resources: Resources
    ): RecyclerViewConfiguration =
            FollowScreenRecyclerConfiguration(layoutManager, adapter, FollowScreenRecyclerViewOnScrollListener(presenter), resources)
}
