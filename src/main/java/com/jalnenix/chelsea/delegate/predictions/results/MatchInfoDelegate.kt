/*
 * Binds a MatchInfoDelegateItem into the match-info header row. The title joins both team names
 * and is prefixed with the competition when one is given. The subtitle shows the formatted date,
 * time and venue, or only the venue when there is no date.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context
import com.jalnenix.chelsea.ext.replaceSpaceWithNbsp

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_matchday_result_match_info.*

import java.text.SimpleDateFormat
import java.util.Locale

class MatchInfoDelegate : SimpleDelegate<MatchInfoDelegateItem>(R.layout.delegate_matchday_result_match_info) {

	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchInfoDelegateItem) {
		val viewHolder = holder
		val item = data

		// Built once, so both title variants below embed the same processed team text.
		val matchTitle = viewHolder.context.getString(R.string.score_prediction_match_teams, item.homeTeamName, item.awayTeamName)
				.replaceSpaceWithNbsp()

		viewHolder.matchday_result_match_info_title.apply {
			// An empty competition string is treated like null, which leaves just the team title.
			val text = if (item.competition.isNullOrEmpty()) {
				matchTitle
			} else {
				viewHolder.context.getString(R.string.score_prediction_match_teams_with_competition, item.competition, matchTitle)
			}
			// Date and time are only shown when the match date is known; otherwise just the venue
			val subtitle = item.matchDate?.let { matchDate ->
				viewHolder.context.getString(R.string.score_prediction_match_date_time_venue,
					SimpleDateFormat(viewHolder.context.getString(R.string.score_prediction_date_format), Locale.getDefault()).format(matchDate),
					SimpleDateFormat(viewHolder.context.getString(R.string.score_prediction_time_format), Locale.getDefault()).format(matchDate),
					item.venue.orEmpty()
				)
			} ?: item.venue

			// If both matchDate and venue are null, subtitle is null and that null is passed
			// straight to setText.
			viewHolder.matchday_result_match_info_subtitle.setText(subtitle)

			setText(text)
		}

	}
}
