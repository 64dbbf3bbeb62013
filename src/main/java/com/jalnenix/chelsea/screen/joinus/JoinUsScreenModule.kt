/*
 * Dagger module for the join-us fragment, built on the shared base screen module with the fragment
 * and its configuration as type arguments. Its provider passes the content interactor, the
 * configuration, the HTML parser, the router and both analytics services straight to
 * JoinUsScreenPresenter's constructor in that order.
 */
package com.jalnenix.chelsea.screen.joinus

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import dagger.Module
import dagger.Provides

@Module
class JoinUsScreenModule : BaseScreenFragmentModule<JoinUsScreenFragment, JoinUsScreenConfiguration>() {

    @Provides
    fun provideJoinUsScreenPresenter(
            interactor: ContentInteractor,
            configuration: JoinUsScreenConfiguration,
            htmlParser: HtmlParser,
            router: UriRouter,
            userEngagementAnalytics: UserEngagementAnalytics,
            analytics: ScreenTracker
    ): JoinUsScreenContract.Presenter = JoinUsScreenPresenter(interactor, configuration, htmlParser, router,
            userEngagementAnalytics, analytics)
}
