/*
 * Binds the squad title row by writing the item's title into the lineups_squad_title text view.
 * The payload overload falls back to the plain bind for a full update. Otherwise it takes the
 * title from a LineupsSquadTitle payload, which LineupsDiffCallback sends for this row type.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.lineups.LineupsSquadTitle
import com.jalnenix.chelsea.model.lineups.LineupsTitle

class LineupsSquadTitleDelegate : SimpleDelegate<LineupsSquadTitle>(R.layout.delegate_lineups_squad_title) {

    /**
     * Accepts every LineupsSquadTitle item regardless of position.
     */
    override fun suitFor(position: Int, data: Any): Boolean =
            data is LineupsSquadTitle

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LineupsSquadTitle, payloads: List<Any>) {
        // With no payload the row is fully bound. Otherwise only the title text changes, and only
        // when a LineupsSquadTitle payload is present.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, data)
        } else {
            // If several payloads were merged, only the first squad title among them is applied.
            val title = payloads.filterIsInstance<LineupsSquadTitle>().firstOrNull()
            if (title != null) {
                holder.containerView.findViewById<TextView>(R.id.lineups_squad_title)
                        .text = title.title
            }
        }
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LineupsSquadTitle) {
        holder.containerView.findViewById<TextView>(R.id.lineups_squad_title).text = data.title
    }
}
