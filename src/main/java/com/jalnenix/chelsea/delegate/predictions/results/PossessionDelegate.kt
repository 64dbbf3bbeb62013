/*
 * Binds a PossessionDelegateItem into a results row that compares the predicted and actual
 * possession percentages. It follows the same question-number and points-row steps as the overall
 * shots row.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_matchday_result_predict_possession.*

class PossessionDelegate : SimpleDelegate<PossessionDelegateItem>(R.layout.delegate_matchday_result_predict_possession) {

	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: PossessionDelegateItem) {
		val viewHolder = holder
		val item = data

		viewHolder.matchday_result_predict_possession_number.setText(item.questionNumber.toString())

		// Both points views are cleared before the optional fill, so a rebound holder keeps no
		// earlier item's points.
		viewHolder.matchday_result_points_label.setText("")
		viewHolder.matchday_result_points_value.setText("")
		// Text appears only when the question, its title key and the resolved string are all
		// non-null; points then picks the plural form and is shown formatted.
		item.earnedPointsQuestion?.titleLocalizationKey?.let { pointsLabelKey ->
			viewHolder.resources.getStringWithIdentifier(pointsLabelKey, viewHolder.context)?.let { pointsLabel ->
				viewHolder.matchday_result_points_label.apply {
					setText(pointsLabel)
					viewHolder.matchday_result_points_value.apply {
						val points = item.earnedPointsQuestion.points
						setText(viewHolder.resources.getQuantityString(R.plurals.your_results_question_points_label_android,
								points, points.toFormattedString()))
					}
				}
			}
		}

		viewHolder.matchday_result_predict_possession_result_shots.apply {
			// A null resultPossession stays null here, so the placeholder below is used; a value
			// such as 55 goes into the percentage format string.
			val result = item.resultPossession?.let {
				viewHolder.context.getString(R.string.match_prediction_percentage, it)
			}
			setText(result ?: viewHolder.context.getString(R.string.your_results_no_result_placeholder))

			viewHolder.matchday_result_predict_possession_user_shots.apply {
				// The prediction is a plain Int, so unlike the shots row there is no plus form to
				// branch on.
				setText(viewHolder.context.getString(R.string.match_prediction_percentage, item.predictedPossession))
			}
		}
	}
}
