/*
 * Binds the match predictor card: loads the card and team images and attaches the home and away
 * score pickers to the presenter's score delegates under fixed keys. The proceed button only
 * reports gameId after both keys have a prediction. Recycling a row unbinds the pickers, and each
 * new view holder gets a cutout postprocessor on its image.
 */
package com.jalnenix.chelsea.delegate.cards

import android.view.View
import android.view.ViewGroup
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.view.predictionsgame.PredictionsGameCutoutProcessor
import kotlinx.android.synthetic.main.delegate_prediction_card.view.*

class PredictionCardDelegate(
	private val presenterPredictionCardDelegate: PresenterPredictionCardDelegate,
	private val onCardClicked: (Int) -> Unit
) : SimpleDelegate<PredictionCardDelegateItem>(R.layout.delegate_prediction_card) {

	override fun onBindViewHolder(holder: ViewHolder, data: PredictionCardDelegateItem) {
		val item = data
		with(holder.itemView) {
			delegate_prediction_card_image.imageModelLoadingManager.load(item.predictionCardImage)
			home_team_logo.imageModelLoadingManager.load(item.homeTeamLogo)
			away_team_logo.imageModelLoadingManager.load(item.awayTeamLogo)

			// These keys must match the ones checked in the proceed handler below.
			presenterPredictionCardDelegate.homeTeamScoreDelegate.bindSelectScoreView(home_team_score, 52342)
			presenterPredictionCardDelegate.awayTeamScoreDelegate.bindSelectScoreView(away_team_score, 93943)

			delegate_prediction_card_proceed_button.setOnClickListener {
				// Both keys are looked up in the home delegate's predictionsHolder.
				with(presenterPredictionCardDelegate.homeTeamScoreDelegate.predictionsHolder.userPredictions) {
					// If either score is missing, the tap does nothing.
					if (get(52342) != null && get(93943) != null) onCardClicked.invoke(item.gameId)
				}
			}

			delegate_prediction_card_rules_and_prizes_button.setOnClickListener {
				presenterPredictionCardDelegate.router.navigate(PredictionsGameConfiguration("rules"))
			}
		}
	}

	override fun onViewRecycled(holder: ViewHolder) {
		presenterPredictionCardDelegate.unbindSelectedScoreViews()
	}

	// The postprocessor is set once per holder when it is created, not on every bind.
	override fun onCreateViewHolder(parent: ViewGroup, view: View) = super.onCreateViewHolder(parent, view).apply {
		view.delegate_prediction_card_image.setPostprocessor(
			PredictionsGameCutoutProcessor(context = view.context, topColor = R.color.warm_grey)
		)
	}
}
