package com.jalnenix.chelsea.screen.matchdaypredictor

import com.jalnenix.chelsea.model.isChelsea

import io.swagger.client.model.Fixture
import io.swagger.client.model.MultilangBootstrap

/**
 * Both values stay null, and so are left out of tracking, until assigned.
 */
class PredictorAnalyticsValuesProvider(val bootstrap: MultilangBootstrap) {

    /* Value for the "cfc_section_l1" analytics parameter (results) */
    var resultsSectionL1: String? = null

    /* Value for the "cfc_section_l1" analytics parameter */
    var sectionL1: String? = null

    /**
     * Each value is the opponent's name in that fixture; a missing fixture leaves its value null.
     */
    fun init(nextGameFixture: Fixture?, yourResultsFixture: Fixture?) {
        sectionL1 = nextGameFixture?.opponentName()
        resultsSectionL1 = yourResultsFixture?.opponentName()
    }

    private fun Fixture.opponentName() = if (bootstrap.isChelsea(homeTeam.id)) awayTeam.name else homeTeam.name
}
