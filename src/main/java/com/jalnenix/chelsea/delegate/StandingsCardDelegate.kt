/*
 * Binds a standings card that shows the competition name and the first three entries of the table
 * in three fixed row views. Tapping the card passes the whole table to onClick.
 */
package com.jalnenix.chelsea.delegate

import android.view.ViewGroup

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import io.swagger.client.model.StandingTable

import kotlinx.android.synthetic.main.delegate_standings_card.*
import kotlinx.android.synthetic.main.delegate_standings_card.view.*
import com.jalnenix.chelsea.model.shortNameOrName

class StandingsCardDelegate(
    private val onClick: (StandingTable) -> Unit
) : SimpleDelegate<StandingTable>(R.layout.delegate_standings_card) {
    override fun onBindViewHolder(holder: ViewHolder, data: StandingTable) {

        holder.standings_card_competition.text = data.competition.name

        val standingsRows = listOf(
            holder.standings_card_row_1,
            holder.standings_card_row_2,
            holder.standings_card_row_3
        )

        for ((index, row) in standingsRows.withIndex()) {
            // Each row is an included layout, so it is cast in order to look up its child views.
            val rowView = row as ViewGroup
            // getOrNull leaves short tables safe. With two standings, the third row gets null for
            // every field, which clears the text left over from an earlier bind.
            val standing = data.standings.getOrNull(index)
            rowView.standings_card_position_value.text = standing?.position?.toString()
            rowView.standings_card_team_value.text = standing?.team?.let { it.shortNameOrName }
            rowView.standings_card_p_value.text = standing?.gamesPlayed?.toString()
            rowView.standings_card_pts_value.text = standing?.points?.toString()
        }

        holder.itemView.setOnClickListener { onClick.invoke(data) }
    }
}
