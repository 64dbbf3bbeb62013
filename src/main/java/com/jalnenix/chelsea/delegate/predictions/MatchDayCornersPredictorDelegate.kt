/*
 * Binds a corners prediction question to a SeekBar through a single presenter that is shared by
 * every holder this delegate binds. On each bind, the presenter's range and text callback are
 * overwritten with the current item's, so the most recently bound holder is the one that receives
 * count updates. Recycling any holder calls unbind on that same presenter.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.predictionsgame.PredictionsGameCutoutProcessor
import com.jalnenix.common.image.FrescoModelLoadingImageView

class MatchDayCornersPredictorDelegate(
    val presenter: PresenterMatchDayCornersPredictorDelegate) : PredictionsDelegate<MatchDayCornersPredictorDelegateItem>(R.layout.delegate_matchday_corners) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MatchDayCornersPredictorDelegateItem) {
        val delegateItem = data

        // The range is set before the seekbar is bound, so binding sees this item's minimum and
        // maximum.
        presenter.minValue = delegateItem.minValue
        presenter.maxValue = delegateItem.maxValue

        // The callback is replaced on every bind and writes into this holder's count view, so it
        // is already in place when bindSeekBar runs.
        presenter.seekBarValueChangedCallback = {
            holder.containerView.findViewById<TextView>(R.id.matchday_corners_count)
                .text = it
        }

        val seekbar = holder.containerView.findViewById<SeekBar>(R.id.matchday_corners_score_seekbar)
        presenter.bindSeekBar(seekbar, delegateItem.questionNumber)

        // Loads the background image, then finds the point number view
        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.matchday_corners_background).imageModelLoadingManager
            .load(delegateItem.bgImage)
        val pointNumberView = holder.containerView.findViewById<TextView>(R.id.matchday_corners_point_number)
        pointNumberView.text = delegateItem.questionNumber.toString()
    }

    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        // unbind is called on the shared presenter whichever holder is being recycled.
        presenter.unbind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        val backgroundImageView: FrescoModelLoadingImageView = view.findViewById(R.id.matchday_corners_background)
        // Unlike the first-goal card, the bottom of the cutout uses the deep blue primary colour.
        backgroundImageView.postprocessor = PredictionsGameCutoutProcessor(context = view.context,  topColor = R.color.mild_grey, bottomColor = R.color.colour_primary_deep_blue)
        return PredictionsViewHolder(view)
    }
}
