/*
 * Shows a LineupsTitle's title text in a row. When payloads are present, only the title from the
 * first LineupsTitle payload is applied; an empty payload list triggers a full bind.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import com.jalnenix.chelsea.model.lineups.LineupsTitle

import kotlinx.android.synthetic.main.delegate_lineups_title.view.*

class LineupsTitleDelegate : SimpleDelegate<LineupsTitle>(R.layout.delegate_lineups_title) {

    override fun suitFor(i: Int, data: Any): Boolean = data is LineupsTitle

    override fun onBindViewHolder(holder: ViewHolder, data: LineupsTitle) {
        holder.containerView.lineups_team_title.text = data.title
    }

    override fun onBindViewHolder(holder: ViewHolder, data: LineupsTitle, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, data)
        } else {
            // Payloads of other types are ignored, and without a LineupsTitle payload the text
            // keeps its earlier value.
            payloads.filterIsInstance<LineupsTitle>().firstOrNull()?.let { titlePayloads ->
                holder.containerView.lineups_team_title.text = titlePayloads.title
            }
        }
    }
}
