/*
 * Binds a TeamSwitcher row to a home button and an away button. The button whose index matches
 * selectedTeamIdx is marked selected. Taps are reported through onTeamClicked, with 0 for home and
 * 1 for away. A payload rebind changes only the selection state and keeps the texts and listeners.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import com.jalnenix.chelsea.model.lineups.TeamSwitcher

import kotlinx.android.synthetic.main.delegate_lineups_team_switcher.view.*

class LineupsTeamSwitcherDelegate(val onTeamClicked: (Int) -> Unit) :
    SimpleDelegate<TeamSwitcher>(R.layout.delegate_lineups_team_switcher) {

    override fun suitFor(i: Int, data: Any): Boolean = data is TeamSwitcher

    override fun onBindViewHolder(holder: ViewHolder, data: TeamSwitcher) {
        holder.containerView.lineups_home_team_btn.apply {
            // The listener is set again on every full bind, so a recycled row always calls this
            // delegate's callback with the fixed home index 0.
            setOnClickListener { onTeamClicked.invoke(0) }
            // The selection index is compared with 0 here and with 1 below, so any other value
            // leaves both buttons unselected.
            isSelected = data.selectedTeamIdx == 0
            text = data.homeTeamName
        }
        holder.containerView.lineups_away_team_btn.apply {
            setOnClickListener { onTeamClicked.invoke(1) }
            isSelected = data.selectedTeamIdx == 1
            text = data.awayTeamName
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, data: TeamSwitcher, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, data)
        } else {
            // Only the first TeamSwitcher in the payload list is used; if there is none, the row
            // stays exactly as it was.
            payloads.filterIsInstance<TeamSwitcher>().firstOrNull()?.let { btnPayloads ->
                holder.containerView.lineups_home_team_btn.isSelected = (btnPayloads.selectedTeamIdx == 0)
                holder.containerView.lineups_away_team_btn.isSelected = (btnPayloads.selectedTeamIdx == 1)
            }
        }
    }

}
