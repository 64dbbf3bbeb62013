/*
 * Binds a not-yet-played fixture into the upcoming scoreboard layout. In place of a score it shows
 * the kickoff date and time and the competition name. It extends the plain scoreboard delegate
 * rather than the event one, so it needs no resources.
 */
package com.jalnenix.chelsea.screen.matchcenter.scoreboard

import android.annotation.SuppressLint
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchcenter.MatchSummaryWrapper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.delegate_scoreboard_upcoming_match.*
import co.ix.chelsea.screens.common.ext.context

class ScoreboardUpcomingDelegate(onFixtureClick: (() -> Unit)?) : ScoreboardDelegate(R.layout.delegate_scoreboard_upcoming_match, onFixtureClick) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchSummaryWrapper) {
        super.onBindViewHolder(holder, data)
        val fixture = data.summary.fixture
        // Both formatters are built from localized patterns on every bind and use the device's
        // default locale.
        val dateFormat = SimpleDateFormat(holder.context.getString(R.string.match_centre_date_format), Locale.getDefault())
        val timeFormat = SimpleDateFormat(holder.context.getString(R.string.match_centre_time_format), Locale.getDefault())

        // The same instant is formatted twice, with the date above and the time below, separated
        // by a newline.
        holder.scoreboard_upcoming_competition_date_and_time.text = dateFormat.format(fixture.date) + "\n" + timeFormat.format(fixture.date)
        // A missing stage or competition yields null, which leaves the text view empty.
        holder.scoreboard_upcoming_competition_name.text = fixture.competitionStage?.competition?.name
    }
}
