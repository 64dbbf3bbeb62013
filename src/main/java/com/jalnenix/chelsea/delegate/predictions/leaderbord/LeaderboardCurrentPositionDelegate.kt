/*
 * Binds the user's own leaderboard standing into a row. The title shows the position as an ordinal
 * and adds the country when one is present. Below it, a points label takes its plural form from
 * the score.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.formatAsOrdinalString
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_leaderboard_current_position.view.*
import co.ix.chelsea.screens.common.ext.context
import co.ix.chelsea.screens.common.ext.resources

class LeaderboardCurrentPositionDelegate :
    SimpleDelegate<LeaderboardCurrentPositionItem>(R.layout.delegate_leaderboard_current_position) {
    override fun onBindViewHolder(holder: ViewHolder, data: LeaderboardCurrentPositionItem) {
        val item = data
        val resources = holder.resources
        val position = item.currentPositionInfo.position.formatAsOrdinalString(
            holder.context
        )
        holder.containerView.apply {
            leaderboard_current_position_title.text =
                when (item.country.isNullOrEmpty()) {
                    true -> resources.getString(R.string.you_are_in_position_label, position)
                    false -> resources.getString(R.string.you_are_in_position_label_country, position, item.country)
                }
            // The raw score picks the plural form, while the formatted score is the number that is
            // shown.
            leaderboard_current_position_points.text = resources.getQuantityString(
                R.plurals.points_label_android, item.currentPositionInfo.score, item.currentPositionInfo.score.toFormattedString()
            )
        }
    }
}
