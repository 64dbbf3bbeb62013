/*
 * Dagger module for the predictor landing screen, typed with its fragment and configuration, that
 * builds the presenter from objects in the graph.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.landing

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import dagger.Module
import dagger.Provides
import io.swagger.client.model.MultilangBootstrap

/**
 * Ties the landing fragment to its configuration type and gives it its presenter.
 */
@Module
class MatchDayPredictorLandingScreenModule : BaseScreenFragmentModule<MatchDayPredictorLandingScreenFragment, MatchDayPredictorLandingScreenContract.Configuration>() {

    /**
     * Exposes the concrete presenter under the contract type, so the fragment depends only on the
     * interface; the bootstrap is where the presenter later reads the landing images.
     */
    @Provides
    fun providePresenter(router: UriRouter, screenTracker: ScreenTracker, bootstrap: MultilangBootstrap):
            MatchDayPredictorLandingScreenContract.Presenter = MatchDayPredictorLandingScreenPresenter(router, screenTracker, bootstrap)
}
