package com.jalnenix.chelsea.activity.imagepicker

import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.chelsea.navigation.AppUriRouter
import dagger.Module
import dagger.Provides

/**
 * Dagger module providing the picker screen configuration through the shared activity base.
 */
@Module
class ImagePickerModule : BaseScreenActivityModule<ImagePickerContract.Configuration>() {

    /**
     * The picked image goes to the shared dispatcher, where the screen that opened the picker reads
     * it.
     */
    @Provides
    fun providePresenter(router: AppUriRouter, imageResultDispatcher: ImageResultDispatcher): ImagePickerContract.Presenter =
            ImagePickerPresenter(router, imageResultDispatcher)
}
