/*
 * Wires the check-in information screen for Dagger. It builds the presenter from the screen
 * Configuration and app services, exposes it under the contract's Presenter type, and supplies the
 * delegates the fragment injects. The share menu delegate calls back into the presenter, so this
 * is where the toolbar share action is tied to the presenter's share tracking.
 */
package com.jalnenix.chelsea.screen.matchcheckin

import android.content.Context
import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.matchcheckin.MatchCheckinDelegate
import com.jalnenix.chelsea.fragment.ShareMenuDelegate
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.common.image.ImageUrlBuilder

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

@Module
class MatchCheckInInformationScreenModule :
    BaseScreenFragmentModule<MatchCheckInInformationScreenFragment, MatchCheckInInformationScreenContract.Configuration>() {

    @Provides
    internal fun presenter(
        configuration: MatchCheckInInformationScreenContract.Configuration,
        sportsInteractor: SportInteractor,
        uriRouter: UriRouter,
        resources: Resources,
        sharingManager: SharingManager,
        brazeAnalytics: BrazeAnalytics,
        userEngagementAnalytics: UserEngagementAnalytics,
        multilangBootstrap: MultilangBootstrap
    ) = MatchCheckInInformationScreenPresenter(
        multilangBootstrap,
        sportsInteractor,
        configuration,
        uriRouter,
        resources,
        sharingManager, brazeAnalytics, userEngagementAnalytics
    )

    /**
     * The share item of the toolbar menu shares the check-in through the presenter.
     */
    @Provides
    fun provideShareMenuDelegate(context: Context, presenter: MatchCheckInInformationScreenPresenter): ShareMenuDelegate =
        ShareMenuDelegate(context, presenter::onShareCheckInClick)

    /**
     * Renders the check-in content with image URLs from the builder, and the third constructor
     * argument is left null.
     */
    @Provides
    fun provideMatchCheckinDelegate(urlBuilder: ImageUrlBuilder, debuggableSettings: DebuggableSettings): MatchCheckinDelegate =
        MatchCheckinDelegate(urlBuilder, debuggableSettings, null)

    /**
     * Lets the fragment's injected contract Presenter resolve to the concrete presenter type
     * provided above.
     */
    @Provides
    fun providePresenter(presenter: MatchCheckInInformationScreenPresenter): MatchCheckInInformationScreenContract.Presenter = presenter
}
