package com.jalnenix.chelsea.screen.video.youtube

import com.jalnenix.chelsea.activity.BaseScreenActivityModule

import dagger.Module

/**
 * It supplies the base screen-activity bindings for YoutubeFullScreenConfiguration.
 */
@Module
class YoutubeFullScreenModule : BaseScreenActivityModule<YoutubeFullScreenConfiguration>()
