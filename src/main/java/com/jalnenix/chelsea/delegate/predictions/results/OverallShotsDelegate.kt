/*
 * Binds an OverallShotsDelegateItem into a results row that compares the predicted and actual
 * overall shots. It writes the question number, clears the earned-points label and value and then
 * fills them when they are available, shows the actual count or a placeholder, and renders the
 * prediction differently when it is a PlusValue.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_matchday_result_predict_shot_overall.*

class OverallShotsDelegate : SimpleDelegate<OverallShotsDelegateItem>(R.layout.delegate_matchday_result_predict_shot_overall) {

	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: OverallShotsDelegateItem) {
		val viewHolder = holder
		val item = data

		viewHolder.matchday_result_predict_shots_overall_number.setText(item.questionNumber.toString())

		// The points row is filled only when a title key exists and resolves to a string;
		// otherwise the points views are left empty.
		viewHolder.matchday_result_points_label.setText("")
		viewHolder.matchday_result_points_value.setText("")
		// Clearing both views first matters because view holders are rebound to different items,
		// so a row without points would otherwise keep the previous item's text.
		item.earnedPointsQuestion?.titleLocalizationKey?.let { pointsLabelKey ->
			viewHolder.resources.getStringWithIdentifier(pointsLabelKey, viewHolder.context)?.let { pointsLabel ->
				viewHolder.matchday_result_points_label.apply {
					setText(pointsLabel)
					viewHolder.matchday_result_points_value.apply {
						// The let chain lets earnedPointsQuestion be read as non-null here; points
						// picks the plural form and is also shown as the formatted number.
						val points = item.earnedPointsQuestion.points
						setText(viewHolder.resources.getQuantityString(R.plurals.your_results_question_points_label_android,
								points, points.toFormattedString()))
					}
				}
			}
		}

		viewHolder.matchday_result_predict_shots_overall_result_shots.apply {
			// A null resultOverallShots falls back to the no-result placeholder string.
			setText(item.resultOverallShots?.toString() ?: viewHolder.context.getString(R.string.your_results_no_result_placeholder))

			viewHolder.matchday_result_predict_shots_overall_user_shots.apply {
				// The when is an expression over the sealed PredictResultsValue, so it must be
				// exhaustive and a new subclass needs a branch here; for example, PlusValue(5)
				// passes "5" into the maximum-selected format string.
				val userPredictedShots = when (item.predictedOverallShots) {
					is PredictResultsValue.DefaultValue -> item.predictedOverallShots.value.toString()
					is PredictResultsValue.PlusValue -> viewHolder.resources.getString(R.string.prediction_question_maximum_selected_value,
						item.predictedOverallShots.value.toString())
				}

				setText(userPredictedShots)
			}
		}
	}
}
