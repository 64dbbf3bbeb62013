package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.video.MediaInfoCreator

import dagger.Module
import dagger.Provides

/**
 * configuration, parentPresenter and matchAnalyticsValuesProvider are the enclosing match
 * centre's.
 */
@Module
class CommentaryTabModule {

    @Provides
    fun provideCommentaryTabPresenter(
        configuration: MatchCenterScreenContract.Configuration,
        sportInteractor: SportInteractor,
        router: UriRouter,
        parentPresenter: MatchCenterScreenContract.Presenter,
        audioCommentaryManager: AudioCommentaryManager,
        mediaInfoCreator: MediaInfoCreator,
        debuggableSettings: DebuggableSettings,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
    ): CommentaryTabPresenter = CommentaryTabPresenter(configuration, sportInteractor, router, parentPresenter,
        audioCommentaryManager, mediaInfoCreator, debuggableSettings, userEngagementAnalytics, matchAnalyticsValuesProvider)
}
