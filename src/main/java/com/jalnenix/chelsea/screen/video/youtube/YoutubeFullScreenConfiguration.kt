/*
 * Screen configuration bound to two YouTube watch URIs; v becomes the video id the fragment plays.
 */
package com.jalnenix.chelsea.screen.video.youtube

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris(uri = ["//youtube.com/watch", "//www.youtube.com/watch"])
class YoutubeFullScreenConfiguration(val v: String) : UriConfiguration()
