/*
 * Provides the boxset video screen's presenter and its video menu delegate, and registers Android
 * injectors for its two tab fragments. The presenter is created on the first provide call and kept
 * in a field, so every later request to this module instance gets the same object, including the
 * request made for the menu delegate. The menu delegate's share action wraps that presenter, so
 * share taps reach the screen's presenter. Each tab fragment gets its own subcomponent with its
 * own module, and the all-episodes tab also gets ContainerActivityModule.Lists.
 */
package com.jalnenix.chelsea.screen.boxsetvideo

import android.content.Context
import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.sharing.AppsFlyerShareLinkGenerator
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.VideoDetailsMenuDelegate
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract.Tab
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.BoxsetVideoAllEpisodesScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.BoxsetVideoAllEpisodesScreenModule
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails.BoxsetVideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails.BoxsetVideoDetailsScreenModule
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo
import com.jalnenix.common.image.ImageUrlBuilder

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import io.swagger.client.model.MultilangBootstrap

/**
 * Dagger module for this screen, with bindings from BaseScreenFragmentModule typed to this
 * fragment. Its tabs, all episodes and the video's details, are injected from this screen's graph.
 */
@Module(includes = [BoxsetVideoScreenModule.Tabs::class])
class BoxsetVideoScreenModule : BaseScreenFragmentModule<BoxsetVideoScreenFragment, BoxsetVideoScreenContract.Configuration>() {

    /**
     * One presenter for the screen: the menu and the tabs share the one the fragment attaches.
     */
    private var presenter: BoxsetVideoScreenPresenter? = null

    /**
     * After the first call, the arguments are ignored and the cached presenter is returned. The
     * tab map is a LinkedHashMap, so it iterates all episodes first, then video details. The share
     * link generator is built here from context, imageUrlBuilder and bootstrap rather than
     * injected.
     */
    @Provides
    fun provideBoxsetVideoScreenPresenter(
            configuration: BoxsetVideoScreenContract.Configuration,
            contentInteractor: ContentInteractor,
            router: AppUriRouter,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            sharingManager: SharingManager,
            resources: Resources,
            context: Context,
            imageUrlBuilder: ImageUrlBuilder,
            bootstrap: MultilangBootstrap,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            castingManager: CastingManager,
            debuggableSettings: DebuggableSettings,
            userSettings: UserSettings
    ): BoxsetVideoScreenPresenter = presenter ?: BoxsetVideoScreenPresenter(linkedMapOf(
            Tab.ALL_EPISODES to DefaultTabInfo(Tab.ALL_EPISODES.id, BoxsetVideoAllEpisodesScreenFragment::class.java),
            Tab.VIDEO_DETAILS to DefaultTabInfo(Tab.VIDEO_DETAILS.id, BoxsetVideoDetailsScreenFragment::class.java)
    ), configuration, contentInteractor, router, videoPlayerConfiguration, sharingManager, resources,
            AppsFlyerShareLinkGenerator(context, imageUrlBuilder, bootstrap), analytics, userEngagementAnalytics,
            castingManager, debuggableSettings, userSettings).also { presenter = it }

    /**
     * Takes its presenter from the provider above, so the share click action calls the same cached
     * instance.
     */
    @Provides
    fun provideMenuDelegate(context: Context, presenter: BoxsetVideoScreenPresenter) =
            VideoDetailsMenuDelegate(context, ShareClickAction(presenter))

    @Module
    abstract class Tabs {
        // Generates a subcomponent injector for the all-episodes tab, adding list bindings from
        // ContainerActivityModule.Lists.
        @ContributesAndroidInjector(modules = [BoxsetVideoAllEpisodesScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun boxsetVideoAllEpisodesScreenFragment(): BoxsetVideoAllEpisodesScreenFragment

        // The details tab's subcomponent uses only its own module.
        @ContributesAndroidInjector(modules = [BoxsetVideoDetailsScreenModule::class])
        abstract fun boxsetVideoDetailsScreenFragment(): BoxsetVideoDetailsScreenFragment
    }
}
