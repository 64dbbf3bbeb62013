/*
 * Drives the landing screen: on attach it records a screen view and pushes the men's and women's
 * landing images from the bootstrap to the view. It pushes them again on each layout change, and
 * each team button routes to the predictions game for that roster.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.landing

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.common.base.mvp.BasePresenter
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerRoster

class MatchDayPredictorLandingScreenPresenter(
    private val router: UriRouter,
    private val screenTracker: ScreenTracker,
    private val bootstrap: MultilangBootstrap
) : BasePresenter<MatchDayPredictorLandingScreenContract.View>(), MatchDayPredictorLandingScreenContract.Presenter {

    override fun attachView(view: MatchDayPredictorLandingScreenContract.View) {
        super.attachView(view)
        // Runs after super.attachView, so loadImages finds the view attached.
        screenTracker.track(ScreenTracker.State.PREDICTIONS_LANDING)
        loadImages()
    }

    fun loadImages() {
        // With no view attached the call is skipped.
        getView()?.setBackgroundImages(
            bootstrap.predictionsGame.landing.images.men,
            bootstrap.predictionsGame.landing.images.women
        )
    }

    override fun onLayoutChanged() = loadImages()

    override fun onMenCTAClicked() {
        // Both buttons open the same "next-game" target and differ only by team.
        router.navigate(PredictionsGameConfiguration("next-game", team = PlayerRoster.MEN))
    }

    override fun onWomenCTAClicked() {
        router.navigate(PredictionsGameConfiguration("next-game", team = PlayerRoster.WOMEN))
    }
}
