/*
 * Binds one predictor-position row. The current position and best finish each show as a number
 * plus an uppercased ordinal suffix, and the best score shows as plain text. Under each best
 * result, getMatchInfoText builds a caption from the match name and date.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.content.Context

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.getFormattedOrdinalAsASuperscript

import com.chelseafc.the5thstand.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.delegate_full_profile_predictor_position_item.view.*
import co.ix.chelsea.screens.common.ext.context

class TeamPredictionsDelegate : SimpleDelegate<PredictionsItem>(R.layout.delegate_full_profile_predictor_position_item) {

    override fun onBindViewHolder(holder: ViewHolder, data: PredictionsItem) {
        val item = data
        with(holder) {
            val context = this.context
            // getFormattedOrdinalAsASuperscript splits the number into its main text and its
            // suffix, so each goes into its own view; the suffix is uppercased with the device
            // locale.
            val (positionText: String, positionSup: String) = item.position.getFormattedOrdinalAsASuperscript(context)
            containerView.predictor_position_number.text = positionText
            containerView.predictor_position_ordinal.text = positionSup.toUpperCase(Locale.getDefault())

            containerView.predictor_best_score_points_number.text =
                    item.bestScore.toString()

            val (bestFinishText: String, bestFinishSup: String) = item.bestFinish.getFormattedOrdinalAsASuperscript(context)
            containerView.predictor_best_finish_number.text = bestFinishText
            containerView.predictor_best_finish_ordinal.text = bestFinishSup.toUpperCase(Locale.getDefault())

            containerView.predictor_best_score_match.text =
                    getMatchInfoText(context, item.bestScoreMatchName, item.bestScoreMatchDate)

            containerView.predictor_best_finish_match.text =
                    getMatchInfoText(context, item.bestFinishMatchName, item.bestFinishMatchDate)
        }
    }

    /**
     * With a date, fills the match template with the name and the date, formatted by the
     * date-format string resource; with a null date it falls back to the bare name, which may
     * itself be null.
     */
    fun getMatchInfoText(context: Context, matchName: String?, date: Date?): String? =
            date?.let {
                val formatter = SimpleDateFormat(context.getString(R.string.full_profile_predictor_match_date_format),
                        Locale.getDefault())
                context.getString(R.string.full_profile_predictor_match_template, matchName, formatter.format(it))
            } ?: matchName
}
