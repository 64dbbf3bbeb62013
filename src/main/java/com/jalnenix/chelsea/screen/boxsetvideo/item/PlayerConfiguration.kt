/*
 * Pairs the player's playlist of videos with a list of analytics titles.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.item

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import io.swagger.client.model.VideoInfo

data class PlayerConfiguration(val playlist: List<VideoInfo>, val titles: List<VideoAnalyticsHandler.Title>)
