/*
 * Shows the countdown row before a game. Each bind hands this row's countdown view to the
 * presenter and restarts the timer from Data.time.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import java.sql.Timestamp

class PreGameCountDownDelegate(private val presenter: CountDownDelegatesPresenter) :
    SimpleDelegate<PreGameCountDownDelegate.Data>(R.layout.part_matchday_pre_game_countdown) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: PreGameCountDownDelegate.Data) {
        val vh = holder
        val data = item
        presenter.bindTextView(vh.containerView.findViewById<TextView>(R.id.matchday_pregame_countdown))
        presenter.startCountDown(data.time)
    }

    /**
     * Drops the presenter's view and stops its timer, so no tick writes into a recycled row.
     */
    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        presenter.unbind()
    }

    data class Data(val time: Timestamp)
}
