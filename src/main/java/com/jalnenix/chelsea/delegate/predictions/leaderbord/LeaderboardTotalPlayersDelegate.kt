/*
 * Binds a row showing the total number of leaderboard players, inserted as a formatted string into
 * a localized label.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_leaderboard_total_players.*

class LeaderboardTotalPlayersDelegate : SimpleDelegate<LeaderboardTotalPlayersItem>(R.layout.delegate_leaderboard_total_players) {
    override fun onBindViewHolder(holder: ViewHolder, data: LeaderboardTotalPlayersItem) = with(holder) {
        // The count is formatted before substitution, so the label receives text rather than a raw
        // integer.
        leaderboard_total_players_title.text = context.getString(R.string.total_players_label, data.totalPlayersCount.toFormattedString())
    }
}
