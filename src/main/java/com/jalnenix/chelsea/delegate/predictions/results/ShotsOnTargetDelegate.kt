/*
 * Binds one shots-on-target result row: the question number, the actual shot count, the user's
 * prediction and any points earned. It has no onCreateViewHolder override and loads no images. The
 * points block and the predicted-value formatting follow the same rules as PredictScoreDelegate,
 * with the formatting written inline.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_matchday_result_predict_shots_on_target.*
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

class ShotsOnTargetDelegate : SimpleDelegate<ShotsOnTargetDelegateItem>(R.layout.delegate_matchday_result_predict_shots_on_target) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: ShotsOnTargetDelegateItem) {
        holder.run {
            matchday_result_predict_shots_on_target_number.text = data.questionNumber.toString()

            // Points views are written only when the title key exists and resolves; otherwise they
            // are left empty.
            matchday_result_points_label.text = ""
            matchday_result_points_value.text = ""
            // Clearing the views first stops a reused holder from keeping points from an earlier
            // item when this item's key is missing or does not resolve.
            if (data.earnedPointsQuestion?.titleLocalizationKey != null) {
                val question = data.earnedPointsQuestion
                val localizedTitle: String? = resources.getStringWithIdentifier(question.titleLocalizationKey!!, context)

                if (localizedTitle != null) {
                    matchday_result_points_label.text = localizedTitle
                    matchday_result_points_value.text = resources.getQuantityString(
                            R.plurals.your_results_question_points_label_android,
                            question.points,
                            question.points.toFormattedString())
                }
            }

            // A null actual count shows the placeholder instead of a number.
            if (data.resultShotsOnTarget != null) {
                matchday_result_predict_shots_on_target_result_shots.text = data.resultShotsOnTarget.toString()
            } else {
                matchday_result_predict_shots_on_target_result_shots.text = context.getString(R.string.your_results_no_result_placeholder)
            }

            // Inside run, value refers to the smart-cast subtype's field. For example,
            // PlusValue(10) is formatted through prediction_question_maximum_selected_value, and
            // DefaultValue(4) shows "4".
            matchday_result_predict_shots_on_target_user_shots.text = data.predictedShotsOnTarget.run {
                when (this) {
                    is PredictResultsValue.DefaultValue -> value.toString()
                    is PredictResultsValue.PlusValue -> resources.getString(R.string.prediction_question_maximum_selected_value, value.toString())
                }
            }
        }
    }

}
