package com.jalnenix.chelsea.screen.video.fullscreen

import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.Configuration
import dagger.Module

/**
 * The screen's Configuration type is the type argument of the base activity module.
 */
@Module class VideoFullScreenModule : BaseScreenActivityModule<Configuration>()
