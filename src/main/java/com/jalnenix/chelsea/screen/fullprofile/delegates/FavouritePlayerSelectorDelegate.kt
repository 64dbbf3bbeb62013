/*
 * Binds a bottom sheet for picking a favourite player. A team radio group, an arc carousel of
 * player cards and a save button share one state, selectedItem, held on the delegate. Selecting in
 * the carousel or preselecting during bind updates selectedItem and the arc title. The save button
 * reports selectedItem with the bound roster, and changing the team reports the new roster through
 * onTeamSelectedClick.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.ArcItemsViewDelegate
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerRoster

class FavouritePlayerSelectorDelegate(
        private val onSaveChanges: (PlayerCard, PlayerRoster) -> Unit,
        private val onTeamSelectedClick: (PlayerRoster) -> Unit
): ArcItemsViewDelegate<FavouritePlayerSelectorData, ArcItemsViewDelegate.ViewHolder>(R.layout.bottom_sheet_favourite_player_selector) {

    /**
     * One manager serves every holder's adapter, and it renders each PlayerCard through
     * PlayerSelectorDelegate.
     */
    private val defaultDelegatesManager = DefaultDelegatesManager().apply {
        addDelegate(PlayerSelectorDelegate())
    }

    /**
     * Held on the delegate, not the holder, so the most recent selection from any bound holder is
     * what save reports.
     */
    var selectedItem: PlayerCard? = null

    /**
     * Matches purely by data type, and the position is not used.
     */
    override fun suitFor(position: Int, data: Any) = data is FavouritePlayerSelectorData

    /**
     * Each holder gets its own list adapter, which onBindViewHolder later fills through an as?
     * cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemView: View) = ViewHolder(itemView).apply {
        itemView.findViewById<ArcItemsView>(R.id.arc_view).let { arcItemsView ->
            arcItemsView.adapter = ListDelegateAdapter<PlayerCard>().apply {
                delegatesManager = defaultDelegatesManager
            }
        }
    }

    fun selectItem(holder: ViewHolder, selectedItem: PlayerCard) {
        this.selectedItem = selectedItem
        // The elvis operator binds looser than +, so the title is knownAs when it is non-null,
        // otherwise first and last name joined by a space.
        holder.itemView.findViewById<ArcItemsView>(R.id.arc_view).setTitle(selectedItem.knownAs ?: selectedItem.firstName + " " + selectedItem.lastName)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: FavouritePlayerSelectorData) {
        // The listener is cleared before the programmatic check so that restoring the bound roster
        // does not fire onTeamSelectedClick. It is reattached afterwards.
        holder.itemView.findViewById<RadioGroup>(R.id.favourite_player_team_selector).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<TextView>(R.id.favourite_player_selector_save_changes).setOnClickListener {
            // Does nothing while no item is selected. It always pairs the item with the roster
            // from this bind.
            selectedItem?.let { selectedItem -> onSaveChanges(selectedItem, data.roster) }
        }
        // The when's result is passed to check, so it must cover every PlayerRoster value.
        holder.itemView.findViewById<RadioGroup>(R.id.favourite_player_team_selector).check(when(data.roster) {
            PlayerRoster.MEN -> R.id.favourite_player_selector_team_men
            PlayerRoster.WOMEN -> R.id.favourite_player_selector_team_women
            PlayerRoster.DEVELOPMENT_SQUAD -> R.id.favourite_player_selector_team_academy
        })
        holder.itemView.findViewById<RadioGroup>(R.id.favourite_player_team_selector).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                // Any checked id other than men or women is treated as the development squad.
                R.id.favourite_player_selector_team_men -> onTeamSelectedClick(PlayerRoster.MEN)
                R.id.favourite_player_selector_team_women -> onTeamSelectedClick(PlayerRoster.WOMEN)
                else -> onTeamSelectedClick(PlayerRoster.DEVELOPMENT_SQUAD)
            }
        }
        (holder.itemView.findViewById<ArcItemsView>(R.id.arc_view).adapter as? ListDelegateAdapter<PlayerCard>)?.setItems(data.items)
        // Positions index the same data.items list that was just given to the adapter.
        holder.itemView.findViewById<ArcItemsView>(R.id.arc_view).onItemSelectedListener = (object: ArcItemsView.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                selectItem(holder, data.items[position])
            }
        })
        // A negative preselect falls back to the first card. Both branches index data.items, so
        // the list must not be empty.
        if (data.preSelectedItemPosition >= 0) {
            selectItem(holder, data.items[data.preSelectedItemPosition])
            holder.itemView.findViewById<ArcItemsView>(R.id.arc_view).scrollToPosition(data.preSelectedItemPosition)
        } else {
            selectItem(holder, data.items[0])
            holder.itemView.findViewById<ArcItemsView>(R.id.arc_view).scrollToPosition(0)
        }
    }
}
