/*
 * Bundles a box set's title, its wrapped video items and the configuration for the player.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.item

import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper

data class MappedBoxsetVideoInfo(val boxsetTitle: String,
                                 val videos: List<BoxsetVideoItemWrapper>,
                                 val playerConfiguration: PlayerConfiguration)
