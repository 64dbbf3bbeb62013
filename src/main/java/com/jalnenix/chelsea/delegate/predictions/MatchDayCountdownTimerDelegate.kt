/*
 * Binds a countdown row by handing its time TextView and the match start time to the shared
 * presenter, and on recycle disposes the presenter's disposable and clears its view reference.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R

class MatchDayCountdownTimerDelegate(
    private val presenter: PresenterMatchDayCountDownTimerDelegate
) : PredictionsDelegate<MatchDayCountdownTimerDelegateItem>(R.layout.delegate_match_day_countdown_timer) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: MatchDayCountdownTimerDelegateItem) {

        with(presenter) {
            countdownTimerTextView =
                holder.containerView.findViewById<TextView>(R.id.match_day_predictor_countdown_timer_time_to_submit)
            bindTime(item.matchStartTime)
        }
    }

    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        with(presenter) {
            disposable?.dispose()
            // Nulling the field leaves the presenter no view from a recycled holder to write into.
            countdownTimerTextView = null
        }
    }
}
