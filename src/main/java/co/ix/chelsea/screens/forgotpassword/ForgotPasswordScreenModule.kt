/*
 * Dagger module that builds the forgot-password presenter from injected resources, the generated
 * API client, the router and both analytics trackers.
 */
package co.ix.chelsea.screens.forgotpassword

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.configurations.ForgotPasswordConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import dagger.Module
import dagger.Provides

import io.swagger.client.api.ExecuteApi

/**
 * The fragment and configuration are wired by the base module.
 */
@Module
class ForgotPasswordScreenModule: BaseScreenFragmentModule<ForgotPasswordScreenFragment, ForgotPasswordConfiguration>() {

    /**
     * The provider has no scope annotation, so Dagger creates a new presenter for each request. It
     * is exposed only as the contract interface, which is the type the fragment's base class is
     * parameterised with.
     */
    @Provides
    fun provideForgotPasswordScreenPresenter(
            resources: Resources,
            executeApi: ExecuteApi,
            router: UriRouter,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics
    ): ForgotPasswordScreenContract.Presenter = ForgotPasswordScreenPresenter(resources, executeApi, router,
            analytics, userEngagementAnalytics)
}
