/*
 * Inflates delegate_match_day_submitted_stats_sharing for every subclass and alternates each
 * card's look by list position. Subclasses call the one-argument onBindViewHolder from their own
 * binding. It sets the top drawable and the middle colour, so stacked cards switch between light
 * and dark styles.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.delegate.SimpleDelegate

/**
 * Simple delegate thats set proper background drawble of item.
 */
abstract class MatchDaySubmittedStatsSharingBackgroundDelegate<T>
    : SimpleDelegate<T>(R.layout.delegate_match_day_submitted_stats_sharing) {


    fun onBindViewHolder(holder: SimpleDelegate.ViewHolder) {
        with(holder.itemView) {
            // True on even adapter positions. Position 0 gets the light top drawable and a warm
            // grey middle, position 1 the dark drawable and mild grey, position 2 light again, and
            // so on.
            val type = holder.adapterPosition % 2 == 0
            findViewById<View>(R.id.match_day_submitted_stats_background_top).background = when {
                type -> ResourcesCompat.getDrawable(resources, R.drawable.match_day_submitted_stats_top_background_light, null)
                else -> ResourcesCompat.getDrawable(resources, R.drawable.match_day_submitted_stats_top_background_dark, null)
            }
            findViewById<View>(R.id.match_day_submitted_stats_background_middle).setBackgroundColor(
                when {
                    type -> ContextCompat.getColor(context, R.color.warm_grey)
                    else -> ContextCompat.getColor(context, R.color.mild_grey)
                }
            )
        }
    }
}
