/*
 * Holds one video row of a boxset list, with its position and selection flags.
 */
package com.jalnenix.chelsea.screen.boxset.item

import com.jalnenix.chelsea.model.VideoItem

data class BoxsetVideoItemWrapper(val videoItem: VideoItem, val isFirst: Boolean, val isLast: Boolean, val isSelected: Boolean)
