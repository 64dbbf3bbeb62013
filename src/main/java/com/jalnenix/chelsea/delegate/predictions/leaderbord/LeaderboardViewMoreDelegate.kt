/*
 * Binds a tappable "view more" row whose whole container forwards taps to a caller-supplied
 * action.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

class LeaderboardViewMoreDelegate(val onViewMoreClick: () -> Unit) : SimpleDelegate<LeaderboardViewMoreItem>(R.layout.delegate_leaderboard_view_more) {
    override fun onBindViewHolder(holder: ViewHolder, data: LeaderboardViewMoreItem) = with(holder) {
        // The bound item carries no data, so each bind sets the same listener.
        containerView.setOnClickListener { onViewMoreClick() }
    }
}
