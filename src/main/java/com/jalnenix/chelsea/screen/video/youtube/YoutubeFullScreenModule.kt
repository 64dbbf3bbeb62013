package com.jalnenix.chelsea.screen.video.youtube

import com.jalnenix.chelsea.activity.BaseScreenActivityModule

import com.jalnenix.chelsea.screen.empty.EmptyScreenPresenter
import dagger.Module
import dagger.Provides

/**
 * It supplies the base screen-activity bindings for YoutubeFullScreenConfiguration, and the
 * activity's presenter, which holds no logic.
 */
@Module
class YoutubeFullScreenModule : BaseScreenActivityModule<YoutubeFullScreenConfiguration>() {

    @Provides
    fun providePresenter() = EmptyScreenPresenter()
}
