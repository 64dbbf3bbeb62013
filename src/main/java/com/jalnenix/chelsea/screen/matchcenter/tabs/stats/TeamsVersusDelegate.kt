/*
 * Binds a TeamsVersusItem into the delegate_teams_versus layout: each side's text shows
 * shortNameOrName, and each logo is loaded through the image view's imageModelLoadingManager.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView
import com.jalnenix.chelsea.model.shortNameOrName

class TeamsVersusDelegate : SimpleDelegate<TeamsVersusItem>(R.layout.delegate_teams_versus) {

    override fun onBindViewHolder(holder: ViewHolder, item: TeamsVersusItem) {
        item.let {
            // Views are looked up as nullable, so a layout lacking any of these ids skips that
            // field instead of failing.
            holder.containerView.findViewById<TextView?>(R.id.teams_versus_home_team_name)?.run {
                text = it.homeTeam.shortNameOrName
            }

            // Logo loading is handed to the view's own loading manager.
            holder.containerView.findViewById<FrescoModelLoadingImageView?>(R.id.teams_versus_home_team_logo)
                ?.run { imageModelLoadingManager.load(it.homeTeam.logo) }

            holder.containerView.findViewById<TextView?>(R.id.teams_versus_away_team_name)?.run {
                text = it.awayTeam.shortNameOrName
            }

            holder.containerView.findViewById<FrescoModelLoadingImageView?>(R.id.teams_versus_away_team_logo)
                ?.run { imageModelLoadingManager.load(it.awayTeam.logo) }
        }
    }
}
