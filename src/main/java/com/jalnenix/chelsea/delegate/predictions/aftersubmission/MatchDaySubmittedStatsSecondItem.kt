/*
 * Wraps the statistics model for the second community-stats card. Image, sharing image and value
 * are read straight from the statistics on each access, and the string resources are fixed. The
 * on-screen description and the share description use the same resource.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import com.chelseafc.the5thstand.R
import io.swagger.client.model.GetUserPredictionsStatisticsStatistics
import io.swagger.client.model.Image

data class MatchDaySubmittedStatsSecondItem(
    val statistics: GetUserPredictionsStatisticsStatistics
) : MatchDaySubmittedStatsItem {
    override val image: Image
        get() = statistics.image
    override val sharingImage: Image
        get() = statistics.sharingImage
    override val value: Int
        get() = statistics.value
    override val descriptionString: Int
        get() = R.string.community_voice_stats_second
    override val shareDescription: Int
        get() = R.string.community_voice_stats_second
    override val shareTitle: Int
        get() = R.string.community_stats_second_shared_title
}
