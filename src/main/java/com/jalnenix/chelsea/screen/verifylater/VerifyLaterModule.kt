/*
 * Supplies the verify-later presenter to dependency injection, building it from the content
 * interactor, router, screen configuration, analytics trackers and HTML parser that Dagger
 * provides.
 */
package com.jalnenix.chelsea.screen.verifylater

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import dagger.Module
import dagger.Provides

/**
 * Binds the fragment to its Configuration type.
 */
@Module
class VerifyLaterModule : BaseScreenFragmentModule<VerifyLaterFragment, VerifyLaterContract.Configuration>() {

    /**
     * The method has no scope annotation, so each injection gets a new presenter. Its arguments
     * are passed in the order the presenter's constructor declares them.
     */
    @Provides
    fun provideVerifyLaterPresenter(
            contentInteractor: ContentInteractor,
            router: UriRouter,
            configuration: VerifyLaterContract.Configuration,
            userEngagementAnalytics: UserEngagementAnalytics,
            htmlParser: HtmlParser,
            analytics: ScreenTracker
    ): VerifyLaterContract.Presenter = VerifyLaterPresenter(contentInteractor, router, configuration,
            userEngagementAnalytics, htmlParser, analytics)
}
