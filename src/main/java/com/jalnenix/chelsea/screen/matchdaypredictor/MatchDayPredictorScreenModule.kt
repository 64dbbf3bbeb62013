package com.jalnenix.chelsea.screen.matchdaypredictor

import com.jalnenix.chelsea.ext.asCloudinaryImage
import com.jalnenix.chelsea.ext.handleUrlTemplate

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerRoster

class MatchDayPredictorScreenModule :
    BaseScreenFragmentModule<MatchDayPredictorScreenFragment, PredictionsGameConfiguration>() {

    /**
     * Fills the "lang" and "roster" template keys from the language and team value, then wraps the
     * URL as a Cloudinary image.
     */
    fun provideHeroImage(bootstrap: MultilangBootstrap, team: PlayerRoster, lang: String): Image? {
        return bootstrap.resources.predictionsGame.heroImage.handleUrlTemplate(
            "lang" to lang,
            "roster" to team.value
        ).asCloudinaryImage()
    }
}
