/*
 * Binds the match-centre header for a finished fixture: it loads both team logos into their icons
 * and shows the home and away scores as plain numbers.
 */
package com.jalnenix.chelsea.screen.matchcenter.header

import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import io.swagger.client.model.FixtureFinal
import kotlinx.android.synthetic.main.match_center_header_final.*

/**
 * Logic/Layout for the match summary for finished fixture
 */
class HeaderFinalDelegate : SmartDelegate<FixtureFinal>(R.layout.match_center_header_final) {
	override fun onBindViewHolder(holder: ViewHolder, data: FixtureFinal) = holder.run {
		home_team_icon.imageModelLoadingManager.load(data.homeTeam.logo)
		away_team_icon.imageModelLoadingManager.load(data.awayTeam.logo)
		home_team_score.text = data.score.home.toString()
		away_team_score.text = data.score.away.toString()
		// The status is always the full-time string, and nothing in the fixture data selects it.
		match_status.setText(R.string.match_status_fulltime)
	}
}
