/*
 * Wires the predictor landing layout to its presenter: the two call-to-action views report clicks,
 * size changes of the root view are forwarded, and the presenter sends back the two images to
 * load.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.landing

import android.view.View
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.Image

/**
 * The predictor's landing: one call to action per roster over its background image.
 */
class MatchDayPredictorLandingScreenFragment :
    BaseScreenFragment<MatchDayPredictorLandingScreenContract.Presenter>(), MatchDayPredictorLandingScreenContract.View {

    override val contentLayout: Int = R.layout.screen_match_day_predictor_landing

    override fun bindViews() {
        super.bindViews()
        // Clicks go through the nullable screenPresenter, so a click while none is set does
        // nothing.
        view!!.findViewById<View>(R.id.predictor_landing_men).setOnClickListener { screenPresenter?.onMenCTAClicked() }
        view!!.findViewById<View>(R.id.predictor_landing_women).setOnClickListener { screenPresenter?.onWomenCTAClicked() }
        // Layout passes that only move the view are ignored: a change from 1080x600 to 1080x1200
        // notifies the presenter, but a shift at the same size does not.
        view!!.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) screenPresenter?.onLayoutChanged()
        }
    }

    override fun setBackgroundImages(menImage: Image, womenImage: Image) {
        view!!.findViewById<FrescoModelLoadingImageView>(R.id.predictor_landing_men_image).imageModelLoadingManager.load(menImage)
        view!!.findViewById<FrescoModelLoadingImageView>(R.id.predictor_landing_women_image).imageModelLoadingManager.load(womenImage)
    }
}
