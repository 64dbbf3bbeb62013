/*
 * Shows head-to-head fixtures in the statistics list by reusing the final-fixture row in normal
 * style, then hiding that row's match-centre button group.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import androidx.constraintlayout.widget.Group
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.invisible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.fixtures.redesign.FixtureDelegate
import com.jalnenix.chelsea.delegate.fixtures.redesign.FixtureFinalDelegate
import io.swagger.client.model.FixtureFinal

class HeadToHeadItemDelegate : FixtureFinalDelegate(FixtureDelegate.Style.NORMAL, null) {

    /**
     * Claims every FixtureFinal item at any position; the match is by type alone.
     */
    override fun suitFor(position: Int, data: Any): Boolean {
        return data is FixtureFinal
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: FixtureFinal) {
        super.onBindViewHolder(holder, data)

        // Must follow the super call, which binds the whole row first.
        invisible(holder.itemView.findViewById<Group>(R.id.fixtures_common_match_center_button_group))
    }
}
