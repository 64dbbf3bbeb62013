/*
 * Dagger module for the email verification fragment. It supplies the presenter, built from auth,
 * routing, analytics and debug-settings dependencies, while the base module is typed on the
 * fragment and its URI configuration.
 */
package com.jalnenix.chelsea.screen.emailverification

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.debug.DebuggableSettings

import dagger.Module
import dagger.Provides

@Module
class EmailVerificationModule : BaseScreenFragmentModule<EmailVerificationFragment, EmailVerificationContract.Configuration>() {

    /**
     * The method has no scope annotation, so Dagger builds a new presenter each time this binding
     * is resolved.
     */
    @Provides
    fun provideEmailVerificationPresenter(
            authInteractor: AuthInteractor,
            router: UriRouter,
            screenTracker: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            debuggableSettings: DebuggableSettings
    ): EmailVerificationContract.Presenter = EmailVerificationPresenter(authInteractor, router, screenTracker,
            userEngagementAnalytics, debuggableSettings)
}
