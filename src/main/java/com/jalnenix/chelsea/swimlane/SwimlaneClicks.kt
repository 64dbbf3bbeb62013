/*
 * Declares the click callbacks a swimlane host handles: see-all, boxset and video taps, plus a
 * hook that builds a nullable finding-method string from part, position, id and swimlane title.
 */
package com.jalnenix.chelsea.swimlane

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.VideoItem
import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets

interface SwimlaneClicks {
    fun onSeeAllClick(item: SwimlaneVideoItem)
    fun onBoxsetClick(boxset: Boxset, item: FeaturedBoxsets)
    fun onSwimlaneVideoItemClick(video: VideoItem, item: SwimlaneVideoItem)

    fun getFindingMethodTemplate(part: String, index: Int, videoId: String?, swimlaneTitle: String): String?
}
