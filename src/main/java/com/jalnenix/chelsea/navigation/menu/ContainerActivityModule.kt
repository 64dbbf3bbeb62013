package com.jalnenix.chelsea.navigation.menu

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.chathub.ChatHubContract
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.screen.more.MoreScreenContract
import com.jalnenix.chelsea.screen.watch.WatchScreenContract
import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import dagger.Module
import dagger.Provides

/**
 * The presenters of the container activities, which are also their navigators.
 */
@Module
class ContainerActivityModule {

    @Provides
    fun provideContainerNavigator(
            activity: OgActivity<*>,
            router: UriRouter,
            dialogsFactory: DialogsFactory,
            screensMatcher: AppScreensMatcher
    ) = ActivityContainerNavigator(activity, router, FollowScreenConfiguration(), dialogsFactory, screensMatcher)

    @Provides
    fun provideMenuContainerNavigator(
            activity: OgActivity<*>,
            router: UriRouter,
            audioCommentaryManager: AudioCommentaryManager,
            liveStreamInteractor: LiveStreamInteractor,
            remoteConfigManager: RemoteConfigManager,
            appStatus: AppStatus,
            userEngagementAnalytics: UserEngagementAnalytics,
            userSettings: UserSettings,
            chatUserRepository: ChatUserRepository,
            debuggableSettings: DebuggableSettings,
            dialogsFactory: DialogsFactory,
            screensMatcher: AppScreensMatcher
    ) = MenuActivityContainerNavigator(activity, router, FollowScreenConfiguration(), mapOf(
            R.id.menu_follow to FollowScreenConfiguration(),
            R.id.menu_matches to MatchesScreenContract.Configuration(),
            R.id.menu_watch to WatchScreenContract.Configuration(),
            R.id.menu_chat_hub to ChatHubContract.Configuration(),
            R.id.menu_more to MoreScreenContract.Configuration()
    ), audioCommentaryManager, liveStreamInteractor, remoteConfigManager, ScreenLifecycleManager(activity.lifecycle), appStatus,
            userEngagementAnalytics, userSettings, chatUserRepository, debuggableSettings, dialogsFactory, screensMatcher)
}
