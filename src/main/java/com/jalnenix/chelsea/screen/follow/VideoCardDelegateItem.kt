/*
 * Bundles a video card, an optional image and its video analytics configuration into one immutable
 * value.
 */
package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler

import io.swagger.client.model.Image
import io.swagger.client.model.VideoCard

data class VideoCardDelegateItem(val video: VideoCard, val image: Image?, val videoAnalyticsConfiguration: VideoAnalyticsHandler.Configuration)
