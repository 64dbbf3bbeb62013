/*
 * Binds one statistic comparing two sides into a title, two value labels and a two-way bar. The
 * percent flag picks both the label format and the bar total. The homeIsChelsea flag picks which
 * side gets the club colour. Both values are then scaled against the bar's maximum, and the bar is
 * redrawn and animated.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.widget.TextView
import androidx.core.content.ContextCompat
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.common.charts.TwoWayProgress
import co.ix.chelsea.screens.common.ext.context

class StatTwoWayChartDelegate() : SimpleDelegate<StatTwoWayChartItem>(R.layout.delegate_stat_two_way_progress_chart) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: StatTwoWayChartItem) {
        holder.containerView.findViewById<TextView>(R.id.stat_two_way_chart_title)?.text = data.title
        when {
            // In raw-count mode the larger side becomes the total, so left 3 and right 5 give a
            // total of 5. A 0–0 statistic uses 1 instead, so the total is never zero.
            !data.usePercent -> {
                holder.containerView.findViewById<TextView>(R.id.stat_two_way_chart_left_value)?.text = data.left.toString()
                holder.containerView.findViewById<TextView>(R.id.stat_two_way_chart_right_value)?.text = data.right.toString()
                with(holder) {
                    containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress)?.setTotal(
                        with(StrictMath.max(data.left, data.right)) { if (this == 0) 1 else this }.toFloat()
                    )
                }
            }
            else -> {
                // Percent mode appends a percent sign and fixes the total at 100, whatever the two
                // values add up to.
                holder.containerView.findViewById<TextView>(R.id.stat_two_way_chart_left_value)?.text = "${data.left}%"
                holder.containerView.findViewById<TextView>(R.id.stat_two_way_chart_right_value)?.text = "${data.right}%"
                holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress)?.setTotal(100f)
            }
        }

        val chelseaColor = ContextCompat.getColor(holder.context, R.color.stat_two_way_progress_chart_chelsea)
        val opponentColor = ContextCompat.getColor(holder.context, R.color.stat_two_way_progress_chart_opponent)
        // The club colour goes on the left side when homeIsChelsea is true and on the right
        // otherwise. Invalidate then requests a redraw with the new colours.
        if (data.homeIsChelsea) {
            holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress).leftColor = chelseaColor
            holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress).rightColor = opponentColor
            holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress).invalidate()
        } else {
            holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress).leftColor = opponentColor
            holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress).rightColor = chelseaColor
            holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress).invalidate()
        }

        holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress)?.let { bar ->
            val leftValue = data.left.toFloat()
            val rightValue = data.right.toFloat()
            // Negative values throw IllegalArgumentException here, after the labels and colours
            // are already set.
            require(leftValue >= 0 && rightValue >= 0) { "Provided values should be non-negative(>=0)" }
            // Each side is clamped to maxValue and then divided by it, which gives a fraction from
            // 0 to 1. With maxValue 5, left 3 gives 0.6 and right 7 gives 1.0.
            bar.leftValue = minOf(leftValue, bar.maxValue) / bar.maxValue
            bar.rightValue = minOf(rightValue, bar.maxValue) / bar.maxValue
            // The drawer gets the view size, the divider width and both new fractions, so its
            // bounds match the values before the redraw.
            bar.drawer.recalculateBounds(bar.width, bar.height, bar.dividerWidth, bar.leftValue, bar.rightValue)
            bar.invalidate()
        }
        // Animation starts last, once values, colours and bounds are all set.
        holder.containerView.findViewById<TwoWayProgress>(R.id.delegate_team_comparision_stat_progress)?.animate()
    }
}
