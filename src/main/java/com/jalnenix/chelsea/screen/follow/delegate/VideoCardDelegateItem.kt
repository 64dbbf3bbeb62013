/*
 * Bundles a video card, its optional image and the video analytics configuration into one list
 * item value.
 */
package com.jalnenix.chelsea.screen.follow.delegate

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler

import io.swagger.client.model.Image
import io.swagger.client.model.VideoCard

data class VideoCardDelegateItem(val video: VideoCard, val image: Image?,
								 val videoAnalyticsConfiguration: VideoAnalyticsHandler.Configuration)
