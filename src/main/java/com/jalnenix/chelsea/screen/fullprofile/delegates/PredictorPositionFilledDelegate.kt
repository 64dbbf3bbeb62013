/*
 * Binds a predictions item to the predictor position card. Position and best finish come back as
 * ordinal strings, and each is split into a number part and an upper-cased suffix for two text
 * views. Best score and best finish each get a caption made from team names and an optional date.
 * The leaderboard click callback is wired once, when the view holder is created.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.formatAsOrdinalString
import com.jalnenix.chelsea.ext.replaceSpaceWithNbsp

class PredictorPositionFilledDelegate(
    private val onLeaderBoardClicked: () -> Unit
) : SmartDelegate<PredictionsItem>(R.layout.delegate_full_profile_predictor_position) {

    /**
     * Spaces in the team names become non-breaking spaces so the names stay on one line. With a
     * date, the names and the date, formatted by the localized pattern, fill the match template.
     * Without a date, the names alone are returned, which may be null. A new SimpleDateFormat is
     * built on each call.
     */
    private fun getMatchInfoText(context: Context, teamsNames: String?, date: Date?): String? {
        val textTeams = teamsNames?.replaceSpaceWithNbsp()
        return date?.let {
            context.getString(
                R.string.full_profile_predictor_match_template,
                textTeams,
                SimpleDateFormat(
                    context.getString(R.string.full_profile_predictor_match_date_format),
                    Locale.getDefault()
                ).format(date)
            )
        } ?: textTeams
    }

    /**
     * Attaching the listener here rather than in onBindViewHolder registers it once per holder,
     * even when the holder is recycled for other items.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        super.onCreateViewHolder(parent).apply {
            itemView.findViewById<TextView>(R.id.predictor_leaderboard_cta).setOnClickListener { onLeaderBoardClicked() }
        }

    override fun onBindViewHolder(holder: ViewHolder, data: PredictionsItem) {
        val positionText = data.position.formatAsOrdinalString(holder.context
        )
        // For "23rd" the last digit is at index 1, giving "23" and "rd". If the text has no digit,
        // the index is -1, so the number part is empty and the whole text becomes the suffix.
        val lastDigitIndex = positionText.indexOfLast { it in '0'..'9' }
        // Everything up to the last digit is the number, the rest is the ordinal suffix
        val positionNum = positionText.substring(0, lastDigitIndex + 1)
        // The suffix is upper-cased with the default locale, so "rd" is shown as "RD".
        val positionOrdinal = positionText.substring(lastDigitIndex + 1)
        holder.itemView.findViewById<TextView>(R.id.predictor_position_number).text = positionNum
        holder.itemView.findViewById<TextView>(R.id.predictor_position_ordinal).text =
            positionOrdinal.toUpperCase(Locale.getDefault())

        holder.itemView.findViewById<TextView>(R.id.predictor_best_score_points_number).text =
            data.bestScore.toString()

        val bestFinishText = data.bestFinish.formatAsOrdinalString(holder.context
        )
        // The same split as for position: "1st" gives "1" and "ST".
        val bestFinishLastDigitIndex = bestFinishText.indexOfLast { it in '0'..'9' }
        val bestFinishNum = bestFinishText.substring(0, bestFinishLastDigitIndex + 1)
        val bestFinishOrdinal = bestFinishText.substring(bestFinishLastDigitIndex + 1)
        holder.itemView.findViewById<TextView>(R.id.predictor_best_finish_number).text = bestFinishNum
        holder.itemView.findViewById<TextView>(R.id.predictor_best_finish_ordinal).text =
            bestFinishOrdinal.toUpperCase(Locale.getDefault())

        // A null name with a null date leaves this caption empty.
        holder.itemView.findViewById<TextView>(R.id.predictor_best_score_match).text =
            getMatchInfoText(holder.context, data.bestScoreMatchName, data.bestScoreMatchDate)
        holder.itemView.findViewById<TextView>(R.id.predictor_best_finish_match).text =
            getMatchInfoText(holder.context, data.bestFinishMatchName, data.bestFinishMatchDate)
    }
}
