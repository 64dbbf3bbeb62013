/*
 * Binds the match-day total-points card. It loads the background image, shows the point count and
 * a plural description chosen by that count, and wires the rules and leaderboard buttons to the
 * callbacks given at construction. The background's cutout postprocessor is attached once when the
 * holder is created, so each later bind only loads a new image through it.
 */
package com.jalnenix.chelsea.delegate.predictions.results

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.predictionsgame.PredictionsGameCutoutProcessor
import com.jalnenix.common.image.FrescoModelLoadingImageView

class TotalPointsDelegate(
    private val onLeaderboardClick: () -> Unit,
    private val onRulesClick: () -> Unit
) : SimpleDelegate<TotalPointsDelegateItem>(R.layout.delegate_matchday_result_total_points) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: TotalPointsDelegateItem) {
        val totalPointsDelegateItem = data
        holder.containerView
            .findViewById<FrescoModelLoadingImageView>(R.id.matchday_result_total_background)
            .imageModelLoadingManager.load(totalPointsDelegateItem.bgImage)

        holder.containerView
            .findViewById<TextView>(R.id.matchday_result_total_points_count)
            .text = totalPointsDelegateItem.pointsCount.toFormattedString()

        // The plural form is chosen from pointsCount itself; in English, for example, 1 selects
        // the singular entry and 0 or 12 the plural one.
        holder.containerView
            .findViewById<TextView>(R.id.matchday_result_total_points_description)
            .text = holder.resources.getQuantityString(R.plurals.received_points, totalPointsDelegateItem.pointsCount)

        // Both listeners are reset on every bind but ignore the item, so every holder calls the
        // same constructor callbacks.
        holder.containerView
            .findViewById<TextView>(R.id.matchday_result_total_rules_button)
            .setOnClickListener {
                onRulesClick()
            }
        holder.containerView
            .findViewById<FrameLayout>(R.id.matchday_result_total_leaderboard_button)
            .setOnClickListener {
                onLeaderboardClick()
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        // This is set at creation rather than in bind, so each view gets its postprocessor once
        // and every later load goes through it.
        view.findViewById<FrescoModelLoadingImageView>(R.id.matchday_result_total_background).postprocessor =
            PredictionsGameCutoutProcessor(
                view.context,
                R.color.mild_grey,
                R.color.colour_primary_deep_blue
            )
        return ViewHolder(view)
    }
}
