/*
 * Shows the countdown row for an open game the user has already entered, together with an edit
 * button. Binding points the presenter at this row's countdown view and restarts the timer from
 * Data.time, and recycling unbinds the presenter.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate

import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import java.sql.Timestamp

class OpenEnteredGameCountdownDelegate(
    private val presenter: CountDownDelegatesPresenter,
    private val onEditPressed: () -> Unit
) : SimpleDelegate<OpenEnteredGameCountdownDelegate.Data>(R.layout.part_matchday_open_entered_game_countdown) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: OpenEnteredGameCountdownDelegate.Data) {
        val vh = holder
        val data = item
        presenter.bindTextView(vh.containerView.findViewById<TextView>(R.id.matchday_open_game_countdown))
        // Each bind restarts the countdown, and the presenter disposes whatever timer it was
        // running before.
        presenter.startCountDown(data.time)
        // setOnClickListener replaces any earlier listener, so rebinding does not stack edit
        // handlers.
        vh.containerView.findViewById<FrameLayout>(R.id.matchday_open_entered_edit_button).setOnClickListener {
           onEditPressed()
        }
    }

    /**
     * If this presenter also serves another bound row, that row's countdown stops as well.
     */
    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        presenter.unbind()
    }

    data class Data(val time: Timestamp)
}
