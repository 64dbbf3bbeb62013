/*
 * Binds a general statistics row. After the base class's single-argument bind, it loads the
 * statistics image and makes the share text call the callback with generic title and description
 * strings and the sharing image.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import android.widget.TextView
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.GetUserPredictionsStatisticsGeneralStatistics
import io.swagger.client.model.Image

class MatchDaySubmittedStatsGeneralSharingDelegate(
	private val onShareClickListener: (title: String, description: String, image: Image?) -> Unit
) : MatchDaySubmittedStatsSharingBackgroundDelegate<GetUserPredictionsStatisticsGeneralStatistics>() {

	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: GetUserPredictionsStatisticsGeneralStatistics) {
		onBindViewHolder(holder)
		with(holder.itemView) {
			findViewById<FrescoModelLoadingImageView>(R.id.match_day_submitted_stats_sharing_image).imageModelLoadingManager.load(data.image)
			findViewById<TextView>(R.id.match_day_submitted_stats_share).setOnClickListener {
				// Strings are resolved at click time from the view's resources. The listener
				// captures this bind's data, and rebinding replaces it.
				val title = resources.getString(R.string.community_stats_shared_title_generic)
				val description = resources.getString(R.string.community_stats_shared_description_generic)
				onShareClickListener.invoke(title, description, data.sharingImage)
			}
		}

	}
}
