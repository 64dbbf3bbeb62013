/*
 * Binds one possession prediction card through a presenter shared by every bind. Each bind hands
 * it this item's state and slider range, a callback that writes the slider value into the count
 * text, and the seek bar with the question number. It then shows the number and both team logos.
 * Recycling unbinds the presenter.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.SeekBar
import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

class MatchDayPossessionPredictorDelegate(
    private val presenter: PresenterMatchDayPossessionPredictorDelegate
) : PredictionsDelegate<MatchDayPossessionPredictorDelegateItem>(R.layout.delegate_matchday_possession) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchDayPossessionPredictorDelegateItem) {
        presenter.state = data.state
        presenter.setupMinMaxValues(data.minValue, data.maxValue)
        // Replaced on every bind and tied to this holder, so values go to the row bound last.
        presenter.seekBarValueChangedCallback = {
            holder.containerView.findViewById<TextView>(R.id.matchday_possession_count).text = it
        }
        presenter.bindSeekBar(
            holder.containerView.findViewById<SeekBar>(R.id.matchday_possession_seekbar),
            data.questionNumber
        )
        holder.containerView.findViewById<TextView>(R.id.matchday_possession_point_number)
            .text = data.questionNumber.toString()
        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.matchday_possession_home_team_logo)
            .imageModelLoadingManager.load(data.homeTeamLogo)
        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.matchday_possession_away_team_logo)
            .imageModelLoadingManager.load(data.awayTeamLogo)
    }

    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        presenter.unbind()
    }
}
