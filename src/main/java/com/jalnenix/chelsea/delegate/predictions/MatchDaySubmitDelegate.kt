package com.jalnenix.chelsea.delegate.predictions

import android.widget.Button
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R

/**
 * The submit button is enabled and calls onSubmitClicked only while the item is active.
 */
class MatchDaySubmitDelegate(
    private val onSubmitClicked: () -> Unit
) : PredictionsDelegate<MatchDaySubmitItem>(R.layout.delegate_matchday_submit) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchDaySubmitItem) {
        holder.containerView.findViewById<Button>(R.id.matchday_submit_button).apply {
            isEnabled = data.isActive
            setOnClickListener { if (data.isActive) onSubmitClicked() }
        }
    }
}
