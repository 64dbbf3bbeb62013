/*
 * Binds one first-goalscorer row of the results list: the question number, the actual scorer's
 * photo and name, the user's predicted scorer, and an optional points row. Photos go through each
 * FrescoModelLoadingImageView's imageModelLoadingManager, while names and numbers are plain text.
 * The result side handles a null resultPlayer, but the predicted player is bound with no null
 * check. The points row follows the same clear-then-fill rule as the other result delegates.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView
import co.ix.chelsea.screens.common.ext.getStringWithIdentifier
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.ext.context

class FirstScorerDelegate : SimpleDelegate<FirstScorerDelegateItem>(R.layout.delegate_matchday_result_predict_first_scorer) {

    /**
     * Sets the number, the result scorer, the predicted scorer and then the points row; each step
     * writes only its own views, so this order does not change the output.
     */
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: FirstScorerDelegateItem) {
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_scorer_number).text =
                item.questionNumber.toString()
        // With no first scorer, the result photo goes back to the placeholder and the result name is set to no_first_goalscorer.
        if (item.resultPlayer == null) {
            holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.matchday_result_predict_scorer_result_player_photo)
                    .imageModelLoadingManager
                    .load(null)
            holder
                    .containerView
                    .findViewById<TextView>(R.id.matchday_result_predict_scorer_result_player_name)
                    .setText(R.string.no_first_goalscorer)
        } else {
            // Both branches set the photo and the name, so the result views always reflect this
            // item.
            holder
                    .containerView
                    .findViewById<FrescoModelLoadingImageView>(R.id.matchday_result_predict_scorer_result_player_photo)
                    .imageModelLoadingManager
                    .load(item.resultPlayer.photo)
            holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_scorer_result_player_name).text =
                    item.resultPlayer.name
        }
        // The predicted player is bound without a null check, unlike resultPlayer.
        holder
                .containerView
                .findViewById<FrescoModelLoadingImageView>(R.id.matchday_result_predict_scorer_user_player_photo)
                .imageModelLoadingManager
                .load(item.predictedPlayer.photo)
        holder.containerView.findViewById<TextView>(R.id.matchday_result_predict_scorer_user_player_name).text =
                item.predictedPlayer.name
        val earnedPointsQuestion = item.earnedPointsQuestion
        // The points row is set only when the key resolves to a string; otherwise these views are
        // left empty.
        holder.containerView.findViewById<TextView>(R.id.matchday_result_points_label).text = ""
        holder.containerView.findViewById<TextView>(R.id.matchday_result_points_value).text = ""
        // A null question or a null key skips the block; the safe call also lets
        // earnedPointsQuestion be used as non-null inside it.
        if (earnedPointsQuestion?.titleLocalizationKey != null) {
            val title = holder.resources.getStringWithIdentifier(
                    earnedPointsQuestion.titleLocalizationKey,
                    holder.context)
            if (title != null) {
                holder.containerView.findViewById<TextView>(R.id.matchday_result_points_label).text = title
                // getQuantityString uses points both to choose the plural form and, as formatted
                // text, to fill the placeholder.
                holder.containerView.findViewById<TextView>(R.id.matchday_result_points_value).text =
                        holder.resources
                                .getQuantityString(
                                        R.plurals.your_results_question_points_label_android,
                                        earnedPointsQuestion.points,
                                        earnedPointsQuestion.points.toFormattedString())
            }
        }
    }
}
