/*
 * Binds one first-goal-time row of the results list: the question number, an optional points row,
 * the actual and predicted minute values, and a minutes label beside each. getPredictedValueString
 * turns either minute value into text and serves both the result and the prediction. The points
 * row is cleared, then filled only when the question's localization key resolves to a string. A
 * missing result minute shows the no-goal placeholder with the plain mins_label_other text.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import android.content.res.Resources
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.resources

class FirstScoreTimeDelegate : SimpleDelegate<FirstScoreTimeDelegateItem>(R.layout.delegate_matchday_result_predict_first_score_time) {
    /**
     * The when has no else, so it covers every case: a DefaultValue prints its number, and a
     * PlusValue passes that number into the maximum-selected-value string.
     */
    fun getPredictedValueString(value: PredictResultsValue, resources: Resources): String =
            when (value) {
                is PredictResultsValue.DefaultValue -> value.value.toString()
                is PredictResultsValue.PlusValue -> resources
                        .getString(R.string.prediction_question_maximum_selected_value, value.value.toString())
            }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: FirstScoreTimeDelegateItem) {
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_number).text =
                item.questionNumber.toString()
        val earnedPointsQuestion = item.earnedPointsQuestion
        // Cleared before the check, so a bind whose key is null or does not resolve leaves both
        // points views empty.
        holder.containerView.findViewById<TextView>(R.id.matchday_result_points_label).text = ""
        holder.containerView.findViewById<TextView>(R.id.matchday_result_points_value).text = ""
        if (earnedPointsQuestion?.titleLocalizationKey != null) {
            val title = holder.resources.getStringWithIdentifier(
                    earnedPointsQuestion.titleLocalizationKey,
                    holder.context)
            if (title != null) {
                holder.containerView.findViewById<TextView>(R.id.matchday_result_points_label).text = title
                // The points count chooses the plural form, and its formatted text fills the
                // placeholder.
                holder.containerView.findViewById<TextView>(R.id.matchday_result_points_value).text =
                        holder.resources
                                .getQuantityString(
                                        R.plurals.your_results_question_points_label_android,
                                        earnedPointsQuestion.points,
                                        earnedPointsQuestion.points.toFormattedString())
            }
        }

        if (item.resultMinutes != null) {
            holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_result_minutes).text =
                    getPredictedValueString(item.resultMinutes!!, holder.resources)
            // The label's plural form follows the result's value, so it agrees with the number
            // shown beside it, such as 1 versus 45.
            holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_result_minutes_label).text =
                    holder.resources
                            .getQuantityText(R.plurals.mins_label, item.resultMinutes!!.value)
        } else {
            // With no result minute, the placeholder replaces the number, and the label uses the
            // fixed mins_label_other string instead of a plural lookup.
            holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_result_minutes).text =
                    holder.context
                            .getString(R.string.your_results_no_goal_time_placeholder)
            holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_result_minutes_label).text =
                    holder.context
                            .getString(R.string.mins_label_other)
        }
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_user_minutes).text =
                getPredictedValueString(item.predictedMinutes, holder.resources)
        // As with the result, the predicted value picks the label's plural form; for a PlusValue,
        // that is its underlying number.
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_first_score_time_user_minutes_label).text =
                holder.resources
                        .getQuantityText(R.plurals.mins_label, item.predictedMinutes.value)
    }
}
