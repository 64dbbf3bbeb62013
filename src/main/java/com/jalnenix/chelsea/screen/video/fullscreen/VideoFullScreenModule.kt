package com.jalnenix.chelsea.screen.video.fullscreen

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.Configuration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.FullScreenVideoConfiguration
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import dagger.Module
import dagger.Provides

/**
 * The screen's Configuration type is the type argument of the base activity module. The presenter
 * is the full-screen video's: the live stream's stays out of the build (see the README).
 */
@Module class VideoFullScreenModule : BaseScreenActivityModule<Configuration>() {

    @Provides
    fun provideVideoFullScreenPresenter(
            configuration: Configuration,
            videoAdsManager: VideoAdsManager,
            userEngagementAnalytics: UserEngagementAnalytics,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            mediaInfoCreator: MediaInfoCreator,
            debuggableSettings: DebuggableSettings,
            userSettings: UserSettings
    ): VideoFullScreenContract.Presenter = VideoFullScreenPresenter(configuration as FullScreenVideoConfiguration,
            videoAdsManager, userEngagementAnalytics, videoPlayerConfiguration, mediaInfoCreator, debuggableSettings,
            userSettings)
}
