/*
 * Shows a closed-game row: the delegate inflates a fixed layout and, on bind, writes the two
 * string resource ids from Data into the title and message text views.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate

import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

class ClosedGameMessageDelegate : SimpleDelegate<ClosedGameMessageDelegate.Data>(R.layout.part_matchday_closed_game) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: ClosedGameMessageDelegate.Data) {
        val vh = holder
        val data = item
        vh.containerView.findViewById<TextView>(R.id.matchday_closed_game_title).setText(data.title)
        vh.containerView.findViewById<TextView>(R.id.matchday_closed_game_message).setText(data.message)
    }

    /**
     * Both fields are string resource ids, so setText resolves them to text rather than showing
     * the numbers.
     */
    data class Data(
        @StringRes val title: Int,
        @StringRes val message: Int
    )
}
