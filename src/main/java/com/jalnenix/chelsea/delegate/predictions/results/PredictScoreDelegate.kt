/*
 * Binds one score-prediction result row: the question number, background and team logos, the
 * actual score, the user's predicted score and any points earned. onCreateViewHolder sets up the
 * background image once per holder, and onBindViewHolder then writes every view from a
 * PredictScoreDelegateItem on each bind. Predicted scores go through getPredictScoreValueString,
 * so plain and capped predictions are shown differently.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.predictionsgame.PredictionsGameCutoutProcessor

import kotlinx.android.synthetic.main.delegate_matchday_result_predict_score.*
import kotlinx.android.synthetic.main.delegate_matchday_result_predict_score.view.*
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

class PredictScoreDelegate : SimpleDelegate<PredictScoreDelegateItem>(R.layout.delegate_matchday_result_predict_score) {

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        // The cutout post-processor is attached when the holder is created, so it is already in
        // place when onBindViewHolder loads bgImage into this same view.
        view.matchday_result_predict_score_background.apply {
            val cutoutProcessor = PredictionsGameCutoutProcessor(context, topColor = R.color.warm_grey)
            setPostprocessor(cutoutProcessor)
        }
        return super.onCreateViewHolder(parent, view)
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: PredictScoreDelegateItem) {
        holder.run {
            matchday_result_predict_score_number.text = data.questionNumber.toString()

            matchday_result_predict_score_background.imageModelLoadingManager.load(data.bgImage)

            matchday_result_predict_score_home_team_logo.imageModelLoadingManager.load(data.homeTeamLogo)
            matchday_result_predict_score_away_team_logo.imageModelLoadingManager.load(data.awayTeamLogo)

            val placeholder = context.getString(R.string.your_results_no_result_placeholder)
            // A null actual score shows the placeholder string instead. For example, homeTeamScore
            // 2 gives "2", and null gives the your_results_no_result_placeholder text.
            matchday_result_predict_score_actual_home_score.text = data.homeTeamScore?.toString() ?: placeholder
            matchday_result_predict_score_actual_away_score.text = data.awayTeamScore?.toString() ?: placeholder

            // The points label and value are written only when the title key is present and
            // resolves to a string; otherwise both views are left empty.
            matchday_result_points_label.text = ""
            matchday_result_points_value.text = ""
            // The two views are cleared first so that a reused holder never keeps the previous
            // item's points when this item has no title key or the key does not resolve.
            if (data.earnedPointsQuestion?.titleLocalizationKey != null) {
                val question = data.earnedPointsQuestion
                // The key was checked for null on the line above. A null result from the lookup is
                // treated as unresolved and leaves both views empty.
                val localizedTitle: String? = resources.getStringWithIdentifier(question.titleLocalizationKey!!, context)

                if (localizedTitle != null) {
                    matchday_result_points_label.text = localizedTitle
                    // The plural form is chosen by question.points and the formatted number fills
                    // the placeholder. For example, 1 point picks the "one" form in English.
                    matchday_result_points_value.text = resources.getQuantityString(
                            R.plurals.your_results_question_points_label_android,
                            question.points,
                            question.points.toFormattedString())
                }
            }

            matchday_result_predict_score_user_home_score.text = getPredictScoreValueString(data.predictedHomeTeamScore, resources)
            matchday_result_predict_score_user_away_score.text = getPredictScoreValueString(data.predictedAwayTeamScore, resources)
        }
    }

    /**
     * The when expression must cover every PredictResultsValue subtype. For example,
     * DefaultValue(3) gives "3", and PlusValue(5) gives the
     * prediction_question_maximum_selected_value string filled with "5".
     */
    fun getPredictScoreValueString(value: PredictResultsValue, resources: Resources): String = when (value) {
        is PredictResultsValue.DefaultValue -> value.value.toString()
        is PredictResultsValue.PlusValue -> resources.getString(R.string.prediction_question_maximum_selected_value, value.value.toString())
    }

}
