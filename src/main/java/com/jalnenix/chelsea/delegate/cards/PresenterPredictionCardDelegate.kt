/*
 * Combines a MatchScoreViewDelegate over the predictions holder with a UriRouter, so the card
 * delegate gets score binding and navigation from a single object.
 */
package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.delegate.predictions.MatchScoreViewDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

class PresenterPredictionCardDelegate(
	predictionsHolder: MatchDayPredictionsHolder,
	val router: UriRouter
) : MatchScoreViewDelegate(predictionsHolder, 1)
