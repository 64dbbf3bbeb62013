/*
 * Dagger module that supplies the video details presenter and the two delegates that pass UI
 * events to it. The presenter provider caches its first result in a field. The swimlane and menu
 * providers take that presenter as a parameter and wrap its methods as bound function references,
 * so clicks in the list and the menu reach the same instance.
 */
package com.jalnenix.chelsea.screen.video.details

import android.content.Context
import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoDelegate
import com.jalnenix.chelsea.fragment.VideoDetailsMenuDelegate
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.swipe.ExternalScreenController
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration

import dagger.Module
import dagger.Provides

/**
 * Binds the fragment to its Configuration through the base module.
 */
@Module
class VideoDetailsScreenModule : BaseScreenFragmentModule<VideoDetailsScreenFragment, VideoDetailsScreenContract.Configuration>() {

    /**
     * One presenter for the screen: the list's and the menu's clicks reach the one the fragment attaches.
     */
    private var presenter: VideoDetailsScreenContract.Presenter? = null

    /**
     * Only the first call builds a presenter from these arguments and stores it. Every later call
     * returns the cached one and ignores the arguments passed in, even a different configuration.
     */
    @Provides
    fun provideVideoDetailsScreenPresenter(
            configuration: VideoDetailsScreenContract.Configuration,
            interactor: ContentInteractor,
            commentsInteractor: CommentsInteractor,
            router: AppUriRouter,
            screenTracker: ScreenTracker,
            brazeAnalytics: BrazeAnalytics,
            userEngagementAnalytics: UserEngagementAnalytics,
            authManager: AuthManager,
            dialogFactory: DialogsFactory,
            resources: Resources,
            sharingManager: SharingManager,
            videoAdsManager: VideoAdsManager,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            mediaInfoCreator: MediaInfoCreator,
            castingManager: CastingManager,
            debuggableSettings: DebuggableSettings,
            userSettings: UserSettings,
            analyticsParamsMapper: AnalyticsParamsMapper,
            externalScreenController: ExternalScreenController
    ): VideoDetailsScreenContract.Presenter = presenter ?: VideoDetailsScreenPresenter(configuration, interactor, commentsInteractor,
            router, screenTracker, brazeAnalytics, userEngagementAnalytics, authManager, dialogFactory, resources,
            sharingManager, videoAdsManager, videoPlayerConfiguration, mediaInfoCreator, castingManager,
            debuggableSettings, userSettings, analyticsParamsMapper, externalScreenController).also { presenter = it }

    /**
     * The click handler is bound to this presenter, and the second callback is
     * SwimlaneVideoItemNoOp, so that event is given a handler that does nothing.
     */
    @Provides
    fun provideSwimlaneVideoDelegate(presenter: VideoDetailsScreenContract.Presenter) =
            SwimlaneVideoDelegate(presenter::onSwimlaneVideoItemClick, SwimlaneVideoItemNoOp)

    /**
     * Share, the cast button click and the cast-dialog check are handed over as bound references
     * to the one cached presenter.
     */
    @Provides
    fun provideMenuDelegate(context: Context, presenter: VideoDetailsScreenContract.Presenter) =
            VideoDetailsMenuDelegate(context, presenter::onShareClick, presenter::onCastButtonClick, presenter::canShowCastDialog)
}
