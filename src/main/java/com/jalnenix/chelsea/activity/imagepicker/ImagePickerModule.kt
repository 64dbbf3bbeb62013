package com.jalnenix.chelsea.activity.imagepicker

import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import dagger.Module

/**
 * Dagger module providing the picker screen configuration through the shared activity base.
 */
@Module
class ImagePickerModule : BaseScreenActivityModule<ImagePickerContract.Configuration>()
