/*
 * Binds one corners-prediction row of the results list from a CornersDelegateItem: the question
 * number, an optional points row, the actual corner count and the user's predicted count. Each
 * bind writes every text view it owns, and clears the points views first, so a holder bound again
 * keeps no text from its earlier item. Missing values fall back to other text: a null result count
 * shows the no-result string, and a title that does not resolve leaves the points row blank.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.resources

class CornersDelegate : SimpleDelegate<CornersDelegateItem>(R.layout.delegate_matchday_result_predict_corners) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: CornersDelegateItem) {
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_corners_number).text =
                item.questionNumber.toString()
        val earnedPointsQuestion = item.earnedPointsQuestion
        // The points row is set only when the key resolves to a string; otherwise these views are
        // left empty.
        holder.containerView.findViewById<TextView>(R.id.matchday_result_points_label).text = ""
        holder.containerView.findViewById<TextView>(R.id.matchday_result_points_value).text = ""
        // The safe call makes both a null question and a null key skip the block; inside it, the
        // compiler treats earnedPointsQuestion as non-null.
        if (earnedPointsQuestion?.titleLocalizationKey != null) {
            val title = holder.resources.getStringWithIdentifier(
                    earnedPointsQuestion.titleLocalizationKey,
                    holder.context)
            if (title != null) {
                holder.containerView.findViewById<TextView>(R.id.matchday_result_points_label).text = title
                // points chooses the plural form, and its formatted text fills the placeholder, so
                // 1 and 3 can select different forms.
                holder.containerView.findViewById<TextView>(R.id.matchday_result_points_value).text =
                        holder.resources
                                .getQuantityString(
                                        R.plurals.your_results_question_points_label_android,
                                        earnedPointsQuestion.points,
                                        earnedPointsQuestion.points.toFormattedString())
            }
        }
        // A null result count shows the placeholder string in place of a number.
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_corners_result_shots).text =
                item.resultCornersCount?.toString()
                        ?: holder.context
                                .getString(R.string.your_results_no_result_placeholder)
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_corners_user_shots).text =
                item.predictedCornersCount
                        .run {
                            val resources = holder.resources
                            // The when has no else, so DefaultValue and PlusValue cover every
                            // case; a PlusValue passes its number as the argument of the
                            // maximum-selected-value string.
                            when (this) {
                                is PredictResultsValue.DefaultValue -> value.toString()
                                is PredictResultsValue.PlusValue -> resources
                                        .getString(R.string.prediction_question_maximum_selected_value, value.toString())
                            }
                        }
    }
}
