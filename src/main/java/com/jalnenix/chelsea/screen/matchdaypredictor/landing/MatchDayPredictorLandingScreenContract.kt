/*
 * Declares the landing screen's MVP contract: a URI-routed configuration placed in the menu
 * container, a view that receives men's and women's background images, and the callbacks the view
 * sends to the presenter.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.landing

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Image

interface MatchDayPredictorLandingScreenContract {
    @Uris("//predictor-landing")
    class Configuration : UriConfiguration() {
        override val container: ScreenContainer = ScreenContainer.MENU
    }

    interface View : LoadingView {
        fun setBackgroundImages(menImage: Image, womenImage: Image)
    }

    interface Presenter : MvpPresenter<View> {
        fun onMenCTAClicked()
        fun onWomenCTAClicked()
        /**
         * The presenter answers this by pushing both background images to the view again.
         */
        fun onLayoutChanged()
    }
}
