/*
 * Binds a three-way radio group to the currently selected team and passes later user changes to
 * onTeamSelected.
 */
package com.jalnenix.chelsea.screen.usercheckins.delegate

import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.TeamConfig

class TeamSelectorDelegate(
    private val onTeamSelected: (TeamConfig.KindEnum) -> Unit
) : SimpleDelegate<TeamSelectorDelegate.Data>(R.layout.delegate_user_checkins_team_selector) {

    override fun onBindViewHolder(holder: ViewHolder, data: Data) {
        holder.containerView.findViewById<RadioGroup>(R.id.filter_group).apply {
            // The listener is cleared before check(), so the programmatic check during binding
            // does not report a team change.
            setOnCheckedChangeListener(null)
            // This is an exhaustive when over KindEnum, so any new enum value needs its own button
            // id here.
            check(when (data.selectedTeam) {
                TeamConfig.KindEnum.MEN -> R.id.filter_men
                TeamConfig.KindEnum.WOMEN -> R.id.filter_women
                TeamConfig.KindEnum.DEVELOPMENT_SQUAD -> R.id.filter_academy
            })
            setOnCheckedChangeListener { _, id ->
                val team = when (id) {
                    R.id.filter_men -> TeamConfig.KindEnum.MEN
                    R.id.filter_women -> TeamConfig.KindEnum.WOMEN
                    R.id.filter_academy -> TeamConfig.KindEnum.DEVELOPMENT_SQUAD
                    else -> null
                }
                // Any id outside the three buttons, such as -1 when the group is cleared, maps to
                // null and is ignored.
                if (team != null) onTeamSelected(team)
            }
        }
    }

    data class Data(val selectedTeam: TeamConfig.KindEnum)
}
