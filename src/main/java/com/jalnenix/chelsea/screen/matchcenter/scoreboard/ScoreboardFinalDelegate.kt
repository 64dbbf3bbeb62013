/*
 * Binds a finished fixture into the final-match scoreboard layout, after the parent event
 * delegate's own binding. It writes the full-time score and status. It then shows the aggregate
 * and penalty scores only when the fixture carries them, and hides those views otherwise.
 */
package com.jalnenix.chelsea.screen.matchcenter.scoreboard

import android.annotation.SuppressLint
import android.content.res.Resources
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.invisible
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchcenter.MatchSummaryWrapper
import io.swagger.client.model.FixtureFinal
import kotlinx.android.synthetic.main.delegate_scoreboard_final_match.*
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.localizedString

class ScoreboardFinalDelegate(resources: Resources, onFixtureClick: (() -> Unit)?) :
    ScoreboardEventDelegate(resources, R.layout.delegate_scoreboard_final_match, onFixtureClick) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchSummaryWrapper) {
        // The parent binding runs first, so the score and status written below win over anything
        // it sets on the same views.
        super.onBindViewHolder(holder, data)
        // The cast throws if the fixture is not a FixtureFinal, so this delegate must only be
        // bound to finished matches.
        val fixture = data.summary.fixture as FixtureFinal
        holder.scoreboard_common_home_team_score.text = fixture.score.home.toString()
        holder.scoreboard_common_away_team_score.text = fixture.score.away.toString()
        holder.scoreboard_common_match_status.setText(R.string.match_status_fulltime)

        val aggregateScore = fixture.aggregateScore

        // Both branches set visibility. Without that, a holder last bound to a tie with an
        // aggregate would keep showing the old figures.
        if (aggregateScore != null) {
            // Each side is formatted separately with the same localized pattern, and the number is
            // turned into a string before it is passed in.
            holder.scoreboard_final_home_team_agg_score.text =
                holder.context
                    .getString(R.string.aggregated_score_format, "${aggregateScore.home}")
            holder.scoreboard_final_away_team_agg_score.text =
                holder.context
                    .getString(R.string.aggregated_score_format, "${aggregateScore.away}")
            visible(holder.scoreboard_final_home_team_agg_score, holder.scoreboard_final_away_team_agg_score)
        } else {
            invisible(holder.scoreboard_final_home_team_agg_score, holder.scoreboard_final_away_team_agg_score)
        }

        val penaltyScore = fixture.penaltyScore

        // Penalties are handled like the aggregate: filled in and shown when present, hidden when
        // null.
        if (penaltyScore != null) {
            // Fills the localized pattern with the home count and then the away count, so home 4
            // and away 3 go in that order.
            holder.scoreboard_final_penalty.text = String.format(
                holder.localizedString(R.string.fixture_penalty_score),
                penaltyScore.home,
                penaltyScore.away
            )
            visible(holder.scoreboard_final_penalty)
        } else {
            invisible(holder.scoreboard_final_penalty)
        }
    }
}
