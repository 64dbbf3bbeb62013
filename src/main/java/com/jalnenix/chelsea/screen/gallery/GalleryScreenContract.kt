/*
 * Declares the gallery screen's route configuration and the presenter/view contract between the
 * activity and its presenter.
 */
package com.jalnenix.chelsea.screen.gallery

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.PhotoGallery
import io.swagger.client.model.PhotoGallerySlide

object GalleryScreenContract {

    @Uris(uri = "//gallery/")
    class Configuration(val index: Int) : UriConfiguration() {
        /**
         * Puts the gallery into the user settings cache, so the route configuration itself carries
         * only the starting index.
         */
        constructor(userSettings: UserSettings, gallery: PhotoGallery, index: Int) : this(index) {
            userSettings.photoGalleryCache = gallery
        }
    }


    interface Presenter : MvpPresenter<View> {

        fun onCloseClick()

        fun onImageClick()

        /**
         * Receives the page index the pager has moved to.
         */
        fun onItemSelected(position: Int)

    }

    interface View : LoadingView {

        fun setGallery(items: List<PhotoGallerySlide>)

        fun setCurrentImage(index: Int)

        /**
         * current and size fill the image count text; description may be null.
         */
        fun showCaption(size: Int, current: Int, description: String?)

        fun toggleControlsVisibility()
    }
}
