/*
 * Shows the off-season message row, whose only behaviour is a post-game button that calls the
 * callback given at construction.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

class OffSeasonMessageDelegate(
    private val onPostGameButtonClicked: () -> Unit
) : SimpleDelegate<OffSeasonMessageDelegate.Data>(R.layout.part_matchday_off_season_game) {
    /**
     * The listener is attached once, when the holder is created, and not on each bind, because the
     * callback does not depend on the bound item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        view.findViewById<FrameLayout>(R.id.matchday_postgame_button).setOnClickListener {
            onPostGameButtonClicked()
        }
        return ViewHolder(view)
    }

    /**
     * There is nothing to bind, because Data is a singleton object with no fields.
     */
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: OffSeasonMessageDelegate.Data) {
    }

    object Data
}
