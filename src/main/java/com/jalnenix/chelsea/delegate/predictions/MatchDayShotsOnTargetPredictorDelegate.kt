/*
 * Binds one shots-on-target card like the possession card, but sets no presenter state and loads
 * no logos. It binds only the range, value callback, seek bar and question number, and recycling
 * unbinds.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.SeekBar
import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R

class MatchDayShotsOnTargetPredictorDelegate(
    private val presenter: PresenterMatchDayShotsOnTargetPredictorDelegate
) : PredictionsDelegate<MatchDayShotsOnTargetPredictorDelegateItem>(R.layout.delegate_matchday_shots_on_target) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchDayShotsOnTargetPredictorDelegateItem) {
        presenter.setupMinMaxValues(data.minValue, data.maxValue)
        // The presenter's callback is overwritten on each bind, so the count text of the row bound
        // last receives the values.
        presenter.seekBarValueChangedCallback = {
            holder.containerView.findViewById<TextView>(R.id.matchday_shots_on_target_count).text = it
        }
        presenter.bindSeekBar(
            holder.containerView.findViewById<SeekBar>(R.id.matchday_shots_on_target_seekbar),
            data.questionNumber
        )
        holder.containerView.findViewById<TextView>(R.id.matchday_shots_on_target_point_number)
            .text = data.questionNumber.toString()
    }

    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        presenter.unbind()
    }
}
