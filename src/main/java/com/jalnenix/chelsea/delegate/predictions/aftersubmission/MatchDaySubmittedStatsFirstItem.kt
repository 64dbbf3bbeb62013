/*
 * Adapts a statistics model to MatchDaySubmittedStatsItem. Image, sharing image and value are read
 * from it on each access, while description, share description and share title are fixed string
 * resources.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import com.chelseafc.the5thstand.R
import io.swagger.client.model.GetUserPredictionsStatisticsStatistics
import io.swagger.client.model.Image

data class MatchDaySubmittedStatsFirstItem(
	val statistics: GetUserPredictionsStatisticsStatistics
) : MatchDaySubmittedStatsItem {

	override val image: Image
		get() = statistics.image

	override val sharingImage: Image
		get() = statistics.sharingImage

	override val value: Int
		get() = statistics.value

	override val descriptionString: Int
		get() = R.string.community_voice_stats_first

	/**
	 * Same resource as descriptionString.
	 */
	override val shareDescription: Int
		get() = R.string.community_voice_stats_first

	override val shareTitle: Int
		get() = R.string.community_stats_first_shared_title
}
