/*
 * Binds a countdown row in the statistics list: it sets the row height from the model's flag,
 * shows the label, and shows the remaining-time text only when that text is not blank.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.view.ViewGroup
import android.widget.TextView
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate

class CountdownDelegate(
    val reducedItemHeight: Int
) : SmartDelegate<CountdownModel>(R.layout.delegate_statistics_countdown) {

    override fun onBindViewHolder(holder: SmartDelegate.ViewHolder, data: CountdownModel) {
        // Only an explicit true selects the injected pixel height; false and null both make the
        // row fill its parent.
        holder.itemView.layoutParams.height = if (data.showInFullHeight == true) {
            reducedItemHeight
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        holder.containerView.findViewById<TextView>(R.id.statistics_countdown_label).text = data.countdownLabel
        holder.containerView.findViewById<TextView>(R.id.statistics_countdown_remaining_time)
            .visible = !data.remainingTime.isNullOrBlank()
        holder.containerView.findViewById<TextView>(R.id.statistics_countdown_remaining_time).text =
            data.remainingTime
    }
}
