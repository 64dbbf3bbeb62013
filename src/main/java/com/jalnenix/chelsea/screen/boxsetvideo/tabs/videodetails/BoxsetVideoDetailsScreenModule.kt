/*
 * Binds the presenter of the box set video details tab from the parent box set screen's
 * configuration and presenter, plus content, router and analytics services, all taken from the
 * enclosing graph.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor

import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenPresenter

import dagger.Module
import dagger.Provides

/**
 * The video-details tab: the video that the box set screen's presenter has selected.
 */
@Module
class BoxsetVideoDetailsScreenModule {

    /**
     * Unscoped: each request builds a new details presenter, while the parent presenter and
     * configuration are whatever instances the enclosing graph hands over.
     */
    @Provides
    fun provideBoxsetVideoDetailsScreenPresenter(
            configuration: BoxsetVideoScreenContract.Configuration,
            contentInteractor: ContentInteractor,
            boxsetVideoScreenPresenter: BoxsetVideoScreenPresenter,
            router: AppUriRouter,
            userEngagementAnalytics: UserEngagementAnalytics
    ) = BoxsetVideoDetailsScreenPresenter(configuration, contentInteractor, boxsetVideoScreenPresenter, router,
            userEngagementAnalytics)
}
