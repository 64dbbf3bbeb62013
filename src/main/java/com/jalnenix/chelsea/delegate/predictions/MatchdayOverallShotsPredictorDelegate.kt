/*
 * Binds the overall-shots prediction row. The item's range and question number go to a presenter
 * that drives the seek bar. The presenter reports each chosen value back as text, which this
 * delegate writes into the count label.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.SeekBar
import android.widget.TextView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

class MatchdayOverallShotsPredictorDelegate(
        private val presenter: PresenterMatchDayOverallShotsPredictorDelegate
) : PredictionsDelegate<MatchdayOverallShotsPredictorDelegateItem>(R.layout.delegate_matchday_shoots_overall) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchdayOverallShotsPredictorDelegateItem) {
        data.let {
                presenter.setupMinMaxValues(it.minValue, it.maxValue)
                // There is one presenter per delegate, so each bind replaces this callback and the
                // bound seek bar. Only the most recently bound row receives updates until
                // onViewRecycled unbinds it. The callback is assigned before bindSeekBar, so it is
                // already in place when the seek bar is attached.
                presenter.seekBarValueChangedCallback = {
                    holder.containerView
                            .findViewById<TextView>(R.id.matchday_predict_shots_count)
                            .text = it
                }
                presenter.bindSeekBar(
                        holder.containerView
                                .findViewById<SeekBar>(R.id.matchday_predict_score_seekbar),
                        it.questionNumber
                )

                holder.containerView
                        .findViewById<TextView>(R.id.matchday_predict_shots_point_number)
                        .text = it.questionNumber.toString()
        }
    }
    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        presenter.unbind()
    }
}
