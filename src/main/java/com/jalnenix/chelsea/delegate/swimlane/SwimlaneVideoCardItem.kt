package com.jalnenix.chelsea.delegate.swimlane

import com.jalnenix.chelsea.model.VideoItem

/**
 * Pairs a video with whether its card shows the title.
 */
data class SwimlaneVideoCardItem(val video: VideoItem,
                                 val showTitle: Boolean)
