/*
 * Dagger wiring for the match centre screen, providing the presenter and its live stream delegate,
 * the analytics values and the chat room id, and declaring injectors for five tab fragments. The
 * chat room id is built from the bootstrap template and the configuration's match id. The
 * presenter then takes it by name, together with the delegate and the room-scoped analytics values
 * provider. The presenter is exposed under its contract interface, and the menu delegate gets
 * three small adapters that call back into that same contract. String.format fills the template
 * with the match id, so a template without a placeholder would give every match the same room.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.app.Activity
import android.content.Context
import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.GetSkuUseCase
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.MatchCentreMenuDelegate
import com.jalnenix.chelsea.interactor.CheckInInteractor
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.chatcarcass.ChatRoomModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.chat.ChatTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.chat.ChatTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.CommentaryTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.CommentaryTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.media.MediaTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.media.MediaTabModule
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabModule
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import io.swagger.client.api.LambdaCDNApi

import io.swagger.client.model.JWConfiguration
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig

import javax.inject.Named

/**
 * Fixes the fragment and configuration types, and builds the match centre presenter. Its tabs are
 * injected from this screen's graph, so that they share its presenter, chat room and analytics values.
 */
@Module(includes = [ChatRoomModule::class, MatchCenterScreenModule.Tabs::class])
class MatchCenterScreenModule : BaseScreenFragmentModule<MatchCenterScreenFragment, MatchCenterScreenContract.Configuration>() {

    /**
     * The section values the match centre sets are read by its tabs, so the graph must hand one
     * instance to the screen and its tabs.
     */
    @Provides
    @ChatRoomModule.RoomScope
    fun provideMatchAnalyticsValuesProvider(bootstrap: MultilangBootstrap): MatchAnalyticsValuesProvider =
        MatchAnalyticsValuesProvider(bootstrap)

    /**
     * The presenter sets itself as the delegate's live stream state owner when it is created. The
     * media info creator is made here, as the tabs take theirs from their lists' module.
     */
    @Provides
    fun provideLiveStreamVideoPresenterDelegate(
        activity: Activity,
        staticInteractor: StaticInteractor,
        authInteractor: AuthInteractor,
        debuggableSettings: DebuggableSettings,
        dialogsFactory: DialogsFactory,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        lambdaCDNApi: LambdaCDNApi,
        jwConfiguration: JWConfiguration,
        videoAdsManager: VideoAdsManager,
        userSettings: UserSettings,
        lifecycleManager: LifecycleManager,
        authManager: AuthManager,
        resources: Resources,
        configuration: MatchCenterScreenContract.Configuration,
        liveStreamInteractor: LiveStreamInteractor,
        analytics: ScreenTracker,
        userEngagementAnalytics: UserEngagementAnalytics,
        getSkuUseCase: GetSkuUseCase
    ): LiveStreamVideoPresenterDelegate = LiveStreamVideoPresenterDelegate(
        activity, staticInteractor, authInteractor, debuggableSettings, dialogsFactory, videoPlayerConfiguration,
        MediaInfoCreator(lambdaCDNApi, jwConfiguration, lifecycleManager, debuggableSettings), videoAdsManager, userSettings,
        lifecycleManager, authManager, resources, configuration, liveStreamInteractor, analytics, userEngagementAnalytics,
        getSkuUseCase
    )

    /**
     * Carries the room scope annotation, like the analytics values provider, so Dagger keeps one
     * presenter per component of that scope. The chat room id is requested by its name qualifier,
     * so it resolves to provideChatRoomId and not to the unqualified lang String. The live stream
     * delegate provider is unscoped, so each presenter this method builds gets a delegate made for
     * it.
     */
    @Provides
    @ChatRoomModule.RoomScope
    internal fun provideMatchCenterScreenPresenter(
        sportInteractor: SportInteractor,
        configuration: MatchCenterScreenContract.Configuration,
        resources: Resources,
        bootstrap: MultilangBootstrap,
        checkInInteractor: CheckInInteractor,
        chatInteractor: ChatRoomInteractor,
        authManager: AuthManager,
        lang: String,
        teamConfigs: List<@JvmSuppressWildcards TeamConfig>,
        analytics: ScreenTracker,
        castingManager: CastingManager,
        chatAlertsManager: ChatAlertsManager,
        userSettings: UserSettings,
        @Named("chatRoomId") chatRoomId: String,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider,
        liveStreamVideoPresenterDelegate: LiveStreamVideoPresenterDelegate,
        analyticsParamsMapper: AnalyticsParamsMapper,
        debuggableSettings: DebuggableSettings
    ): MatchCenterScreenPresenter = MatchCenterScreenPresenter(
        sportInteractor, configuration, resources, bootstrap, checkInInteractor, chatInteractor, authManager, lang,
        teamConfigs, analytics, castingManager, chatAlertsManager, userSettings, chatRoomId, userEngagementAnalytics,
        matchAnalyticsValuesProvider, liveStreamVideoPresenterDelegate, analyticsParamsMapper, debuggableSettings
    )

    /**
     * Binds the contract to the concrete presenter, so anything asking for the interface receives
     * the room-scoped instance rather than a newly built one.
     */
    @Provides
    fun providePresenter(presenter: MatchCenterScreenPresenter): MatchCenterScreenContract.Presenter = presenter

    /**
     * The match's chat room, named by the bootstrap's match centre template with the match id.
     */
    @Provides
    @Named("chatRoomId")
    fun provideChatRoomId(bootstrap: MultilangBootstrap, configuration: MatchCenterScreenContract.Configuration): String =
        String.format(bootstrap.chat.matchCentreChatRoomIdTemplate, configuration.matchId)



    /**
     * Each adapter holds the contract presenter and calls it when invoked: one for the live stream
     * menu click, one for the cast button click, and one to check whether a cast dialog may show.
     * The return type is inferred as the menu delegate.
     */
    @Provides
    fun provideMenuDelegate(context: Context, presenter: MatchCenterScreenContract.Presenter) =
        MatchCentreMenuDelegate(context, LiveStreamMenuClick(presenter), CastButtonClick(presenter), CanShowCastDialog(presenter))

    /**
     * Listed in the outer module's includes, so each method here makes Dagger generate a
     * subcomponent injector for one tab fragment, as a child of the component this module is
     * installed in.
     */
    @Module
    abstract class Tabs {
        // Each tab subcomponent installs its own tab module together with the list bindings from
        // the container activity module. The tabs therefore resolve list dependencies there, and
        // other dependencies from the parent graph.
        @ContributesAndroidInjector(modules = [ChatTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun chatTabFragment(): ChatTabFragment

        @ContributesAndroidInjector(modules = [CommentaryTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun commentaryTabFragment(): CommentaryTabFragment

        @ContributesAndroidInjector(modules = [LineupsTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun lineupsTabFragment(): LineupsTabFragment

        @ContributesAndroidInjector(modules = [StatisticsTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun statisticsTabFragment(): StatisticsTabFragment

        @ContributesAndroidInjector(modules = [MediaTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun mediaTabFragment(): MediaTabFragment
    }
}
