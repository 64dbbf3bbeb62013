/*
 * Shows the static no-results leaderboard layout. Nothing is bound, because the item carries no
 * data.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

class LeaderboardNoResultsDelegate : SimpleDelegate<LeaderboardNoResultItem>(R.layout.delegate_leaderboard_no_results) {
    override fun onBindViewHolder(holder: ViewHolder, data: LeaderboardNoResultItem) {
    }
}
