/*
 * Abstract base for match-centre scoreboard rows that binds the parts every scoreboard layout
 * shares: team short names, team logos, the collapse button and the attendance counter. Subclasses
 * pass a layout that must contain all the scoreboard_common ids looked up here, plus an optional
 * collapse callback. Views are found by id on every bind rather than cached.
 */
package com.jalnenix.chelsea.screen.matchcenter.scoreboard

import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.jalnenix.chelsea.model.toFormattedString
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.ext.gone
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchcenter.MatchSummaryWrapper
import com.jalnenix.common.image.FrescoModelLoadingImageView
import com.jalnenix.chelsea.model.shortNameOrName

abstract class ScoreboardDelegate(
	@LayoutRes layoutId: Int,
	@JvmField val onCollapseClicked: (() -> Unit)?
) : SimpleDelegate<MatchSummaryWrapper>(layoutId) {

	override fun onBindViewHolder(holder: ViewHolder, data: MatchSummaryWrapper) = holder.containerView.run {
		val fixture = data.summary.fixture
		findViewById<TextView>(R.id.scoreboard_common_home_team_name).text =
			fixture.homeTeam.shortNameOrName
		findViewById<TextView>(R.id.scoreboard_common_away_team_name).text =
			fixture.awayTeam.shortNameOrName
		findViewById<FrescoModelLoadingImageView>(R.id.scoreboard_common_home_team_icon)
			.imageModelLoadingManager.load(fixture.homeTeam.logo)
		findViewById<FrescoModelLoadingImageView>(R.id.scoreboard_common_away_team_icon)
			.imageModelLoadingManager.load(fixture.awayTeam.logo)
		// The listener is replaced on every bind, and with a null callback a click does nothing.
		findViewById<ImageButton>(R.id.scoreboard_common_collapse_button).setOnClickListener { onCollapseClicked?.invoke() }

		// A missing or non-positive check-in count becomes null. So 0 hides the counter group,
		// while 1200 shows it with the formatted value.
		val checkInCount = data.checkInCount?.toInt()?.takeIf { count -> count >= 1 }
		if (checkInCount != null) {
			findViewById<TextView>(R.id.scoreboard_common_attendance_value).text = checkInCount.toFormattedString()
			visible(findViewById<Group>(R.id.scoreboard_upcoming_attendance_counter_group))
		} else {
			gone(findViewById<Group>(R.id.scoreboard_upcoming_attendance_counter_group))
		}
	}

}
