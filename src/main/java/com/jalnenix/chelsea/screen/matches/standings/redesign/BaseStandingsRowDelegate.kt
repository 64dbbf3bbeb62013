/*
 * Shared binding for standing rows: it fills the position, name, games played, goal difference,
 * points and logo views of a FullStanding. Subclasses only supply the layout and decide which
 * entries they accept.
 */
package com.jalnenix.chelsea.screen.matches.standings.redesign

import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.FullStanding
import kotlinx.android.synthetic.main.delegate_team_standing_row.*
import com.jalnenix.chelsea.model.shortNameOrName

abstract class BaseStandingsRowDelegate(@LayoutRes layoutRes : Int) : SimpleDelegate<FullStanding>(layoutRes) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: FullStanding) {
        // Safe calls skip any column view that the inflated layout lacks.
        holder.standings_table_team_position_column?.text = "${data.position}"
        holder.standings_table_team_name_column?.text = data.team.shortNameOrName
        holder.standings_table_gp_column?.text = "${data.gamesPlayed}"
        holder.standings_table_gd_column?.text = "${data.goalsDifference}"
        holder.standings_table_pts_column?.text = "${data.points}"
        holder.standings_table_logo_image?.imageModelLoadingManager?.load(data.team.logo)

        // Order sets precedence: position 1 wins over any featured value. For example, a
        // first-placed row also marked CHAMPIONSLEAGUE gets the 50 tint, not the 30 one.
        when {
            data.position == 1 -> R.color.colour_transparency_chelsea_blue_50
            data.featured == FullStanding.FeaturedEnum.CHAMPIONSLEAGUE -> R.color.colour_transparency_chelsea_blue_30
            data.featured == FullStanding.FeaturedEnum.EUROPALEAGUE -> R.color.colour_transparency_chelsea_blue_20
            else -> null
        }?.let { colorRes -> holder.standings_table_team_position_column.setBackgroundResource(colorRes) }
                ?: run { holder.standings_table_team_position_column.background = null }


        when {
            // Only relegated rows tint the whole row, and every other row is reset for the same
            // recycling reason.
            data.featured == FullStanding.FeaturedEnum.RELEGATED -> R.color.colour_transparency_chelsea_blue_20
            else -> null
        }?.let { colorRes -> holder.itemView.setBackgroundResource(colorRes) }
                ?: run { holder.itemView.background = null }
    }
}
