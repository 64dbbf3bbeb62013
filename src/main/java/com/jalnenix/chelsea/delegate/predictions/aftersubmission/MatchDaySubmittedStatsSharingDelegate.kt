/*
 * Fills a stats card from a MatchDaySubmittedStatsItem and wires its share button. Binding first
 * runs the parent's background step, then loads the item image and shows the formatted percentage
 * and the description. The share title and text are only built when the button is tapped. They are
 * then handed, with the sharing image, to the callback given to the constructor.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import android.widget.TextView
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.Image

abstract class MatchDaySubmittedStatsSharingDelegate<T : MatchDaySubmittedStatsItem>(
    val onShareClickListener: (title: String, shareText: String, image: Image) -> Unit
) : MatchDaySubmittedStatsSharingBackgroundDelegate<T>() {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: T) {
        // The background must be set here because the parent's one-argument method is not an
        // override and is not run otherwise.
        onBindViewHolder(holder)
        holder.itemView.run {
            findViewById<FrescoModelLoadingImageView>(R.id.match_day_submitted_stats_sharing_image)
                .imageModelLoadingManager.load(data.image)
            findViewById<TextView>(R.id.match_day_submitted_stats_percentage).text =
                resources.getString(R.string.match_prediction_percentage, data.value)
            findViewById<TextView>(R.id.match_day_submitted_stats_description).text =
                data.descriptionString.let(resources::getString)
            findViewById<TextView>(R.id.match_day_submitted_stats_share).setOnClickListener {
                // The share text repeats the displayed percentage string, then one space, then the
                // share description. For a value of 42 it is match_prediction_percentage formatted
                // with 42, a space, and that description.
                val shareContent = resources.getString(R.string.match_prediction_percentage, data.value) +
                    " " + resources.getString(data.shareDescription)
                val shareTitle = resources.getString(data.shareTitle)
                onShareClickListener(shareTitle, shareContent, data.sharingImage)
            }
        }
    }
}
