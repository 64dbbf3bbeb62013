/*
 * Declares the image picker's route and MVP contract: the View can only close, and the Presenter
 * gets removal, a processed image path, or an error.
 */
package com.jalnenix.chelsea.activity.imagepicker

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter

interface ImagePickerContract {

    @Uris(uri = "//imagePicker/")
    class Configuration : UriConfiguration()

    interface View {

        fun close()
    }

    interface Presenter : MvpPresenter<View> {

        fun removePhoto()

        fun processImageUrl(imageUrl: String)

        fun showError()
    }
}
