/*
 * Tells DiffUtil how two lineups lists relate. Row identity depends on the row's type: team
 * switchers match by both team names, titles by their text, and players by short name. Any
 * countdown matches any other countdown, and any squad title matches any other squad title, so
 * such rows are treated as the same row across updates. Contents are compared with the items' own
 * equals. For changed rows the payload is the new item itself, or for players a
 * LineupsPlayerPayloads holding only the grouped events, which the delegates use for partial
 * rebinds.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import androidx.recyclerview.widget.DiffUtil
import com.jalnenix.chelsea.model.lineups.LineupsItem
import com.jalnenix.chelsea.model.lineups.LineupsPlayer
import com.jalnenix.chelsea.model.lineups.LineupsPlayerPayloads
import com.jalnenix.chelsea.model.lineups.LineupsReleaseCountdown
import com.jalnenix.chelsea.model.lineups.LineupsSquadTitle
import com.jalnenix.chelsea.model.lineups.LineupsTitle
import com.jalnenix.chelsea.model.lineups.TeamSwitcher

class LineupsDiffCallback(
        private val oldItems: List<LineupsItem>,
        private val newItems: List<LineupsItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // The when has no else yet yields a value, so LineupsItem must be sealed; adding a subtype
        // stops this and getChangePayload compiling until each gets a branch.
        return when (oldItem) {
            is TeamSwitcher -> newItem is TeamSwitcher &&
                    oldItem.homeTeamName == newItem.homeTeamName &&
                    oldItem.awayTeamName == newItem.awayTeamName
            is LineupsTitle -> newItem is LineupsTitle && oldItem.title == newItem.title
            is LineupsPlayer -> newItem is LineupsPlayer && oldItem.player.shortName == newItem.player.shortName
            is LineupsReleaseCountdown -> newItem is LineupsReleaseCountdown
            is LineupsSquadTitle -> newItem is LineupsSquadTitle
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // When this is false for a pair that areItemsTheSame matched, DiffUtil asks
        // getChangePayload for a partial update instead of rebinding from scratch.
        return oldItem == newItem
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // DiffUtil calls this only for pairs that areItemsTheSame matched, so the player branch's
        // cast of newItem holds because matching requires both to be LineupsPlayer.
        return when (oldItem) {
            is TeamSwitcher -> newItem
            is LineupsTitle -> newItem
            is LineupsReleaseCountdown -> newItem
            is LineupsSquadTitle -> newItem
            // Player rows only need their grouped events to rebind
            is LineupsPlayer -> LineupsPlayerPayloads((newItem as LineupsPlayer).groupedEvents)
        }
    }
}
