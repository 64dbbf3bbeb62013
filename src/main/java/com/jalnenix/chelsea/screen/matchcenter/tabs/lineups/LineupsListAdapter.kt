/*
 * List adapter that tells a padded divider decoration to draw dividers only under player and title
 * rows, judged by the item type at each position.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import com.jalnenix.chelsea.model.lineups.LineupsPlayer
import com.jalnenix.chelsea.model.lineups.LineupsTitle
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.ui.recycler.PaddedDividerDecoration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager

class LineupsListAdapter(
        private val adapterDelegatesManager: AdapterDelegatesManager,
        delegatesManager: AdapterDelegatesManager
) : ListDelegateAdapter<Any>(delegatesManager), PaddedDividerDecoration.PaddedDividerDecoratedAdapter {

    override fun isPaddedDividerNeeded(position: Int): Boolean {
        // position must be a valid index into items; switcher, countdown and squad title rows get
        // no divider.
        val item = items[position]
        return item is LineupsPlayer || item is LineupsTitle
    }
}
