/*
 * Renders the lineups release countdown row by writing a label and a remaining-time text into two
 * text views. A full bind reads both values from the bound item. A partial bind instead reads them
 * from the first LineupsReleaseCountdown among the payloads, which is what LineupsDiffCallback
 * sends for this row.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.lineups.LineupsReleaseCountdown

class LineupsCountdownDelegate :
        SimpleDelegate<LineupsReleaseCountdown>(R.layout.delegate_lineups_countdown) {

    override fun suitFor(position: Int, data: Any): Boolean {
        return data is LineupsReleaseCountdown
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LineupsReleaseCountdown) {
        bindCountdownData(holder, data.countdownLabel, data.remainingTime)
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LineupsReleaseCountdown, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            bindCountdownData(holder, data.countdownLabel, data.remainingTime)
        } else {
            // A partial update carries the new countdown state as its payload
            val remainingTimeChange = payloads.filterIsInstance<LineupsReleaseCountdown>().firstOrNull()
            // Payloads of any other type are ignored, so the row keeps whatever it showed before.
            if (remainingTimeChange != null) {
                bindCountdownData(holder, remainingTimeChange.countdownLabel, remainingTimeChange.remainingTime)
            }
        }
    }

    fun bindCountdownData(holder: SimpleDelegate.ViewHolder, countdownLabel: String?, remainingTime: String?) {
        holder.containerView.findViewById<TextView>(R.id.release_countdown_label).text = countdownLabel
        val releaseCountdownRemainingTime = holder.containerView.findViewById<TextView>(R.id.release_countdown_remaining_time)
        // Blank or null time hides the view rather than leaving an empty gap; for example, " "
        // gives visible false, though the text is still set to " ".
        releaseCountdownRemainingTime.visible = !remainingTime.isNullOrBlank()
        releaseCountdownRemainingTime.text = remainingTime
    }
}
