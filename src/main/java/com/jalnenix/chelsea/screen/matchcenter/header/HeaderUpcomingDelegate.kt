/*
 * Binds the match-centre header for a fixture not yet played. It loads both team logos and writes
 * the same kick-off instant twice, once as a date and once as a time.
 */
package com.jalnenix.chelsea.screen.matchcenter.header

import android.annotation.SuppressLint
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import io.swagger.client.model.FixtureUpcoming
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.match_center_header_upcoming.*
import co.ix.chelsea.screens.common.ext.context

/**
 * Logic/layout for the match summary for the upcoming fixture
 */
class HeaderUpcomingDelegate : SmartDelegate<FixtureUpcoming>(R.layout.match_center_header_upcoming) {

	@SuppressLint("SetTextI18n", "MagicNumber")
	override fun onBindViewHolder(holder: ViewHolder, data: FixtureUpcoming) = holder.run {

		home_team_icon.imageModelLoadingManager.load(data.homeTeam.logo)
		away_team_icon.imageModelLoadingManager.load(data.awayTeam.logo)

		// Both fields format the same data.date. Each pattern comes from a string resource and
		// uses the device's default locale, and a new formatter is built on every bind.
		upcoming_fixture_date.text =
			SimpleDateFormat(holder.context.getString(R.string.match_centre_date_format), Locale.getDefault())
				.format(data.date)
		upcoming_fixture_time.text =
			SimpleDateFormat(holder.context.getString(R.string.match_centre_time_format), Locale.getDefault())
				.format(data.date)
	}
}
