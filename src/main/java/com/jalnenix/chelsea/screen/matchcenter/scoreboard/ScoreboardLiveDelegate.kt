/*
 * Binds an in-progress fixture into the live scoreboard layout, on top of the parent event
 * binding. It shows the current score and, instead of a fixed status string, the match-time text
 * carried by the fixture.
 */
package com.jalnenix.chelsea.screen.matchcenter.scoreboard

import android.content.res.Resources
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchcenter.MatchSummaryWrapper
import io.swagger.client.model.FixtureLive
import kotlinx.android.synthetic.main.delegate_scoreboard_live_match.*

class ScoreboardLiveDelegate(resources: Resources, onFixtureClick: (() -> Unit)?) :
    ScoreboardEventDelegate(resources, R.layout.delegate_scoreboard_live_match, onFixtureClick) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchSummaryWrapper) {
        super.onBindViewHolder(holder, data)
        // Throws if the fixture is not a FixtureLive, so only live matches may reach this
        // delegate.
        val fixture = data.summary.fixture as FixtureLive
        holder.scoreboard_common_home_team_score.text = fixture.score.home.toString()
        holder.scoreboard_common_away_team_score.text = fixture.score.away.toString()
        holder.scoreboard_common_match_status.text = fixture.matchTime
    }
}
