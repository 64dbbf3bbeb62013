/*
 * Binds the match-centre header for a fixture in progress: it loads both team logos and shows the
 * current home and away scores.
 */
package com.jalnenix.chelsea.screen.matchcenter.header

import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import io.swagger.client.model.FixtureLive
import kotlinx.android.synthetic.main.match_center_header_live.*

class HeaderLiveDelegate : SmartDelegate<FixtureLive>(R.layout.match_center_header_live) {
	override fun onBindViewHolder(holder: ViewHolder, data: FixtureLive) = holder.run {
		home_team_icon.imageModelLoadingManager.load(data.homeTeam.logo)
		away_team_icon.imageModelLoadingManager.load(data.awayTeam.logo)
		home_team_score.text = data.score.home.toString()
		away_team_score.text = data.score.away.toString()
		// The match clock is shown exactly as the fixture supplies it, with no formatting applied
		// here.
		live_time.text = data.matchTime
	}
}
