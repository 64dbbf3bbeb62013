/*
 * Shows a cached photo gallery in a pager. The gallery is read once from user settings when the
 * presenter is built, and attachView either reports no data or gives the view the slides and a
 * starting position. That position lives in restorable state and starts at the configured index.
 * onItemSelected updates the position and refreshes the caption.
 */
package com.jalnenix.chelsea.screen.gallery

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterDelegate

import io.swagger.client.model.PhotoGallery

class GalleryScreenPresenter(
    private val configuration: GalleryScreenContract.Configuration,
    private val userSettings: UserSettings,
    private val router: UriRouter
) : BasePresenter<GalleryScreenContract.View>(),
    GalleryScreenContract.Presenter,
    RestorablePresenter by RestorablePresenterDelegate() {

    private val gallery: PhotoGallery? = userSettings.photoGalleryCache

    private var currentPosition by state.default(configuration.index)

    override fun attachView(view: GalleryScreenContract.View) {
        super.attachView(view)
        val slides = gallery?.slides
        if (gallery?.slides?.isEmpty() == true) {
            view.onNoData()
            return
        }
        if (gallery == null || slides == null) {
            view.onNoData()
            return
        }
        view.onLoaded()

        // An index past the end is clamped to the last slide, so index 7 with 5 slides opens slide
        // 4.
        if (currentPosition >= slides.size) {
            currentPosition = slides.lastIndex
        }

        view.setGallery(slides)
        view.setCurrentImage(currentPosition)
        updateControls(gallery)
    }

    override fun onCloseClick() {
        router.back()
    }

    override fun onImageClick() {
        view?.toggleControlsVisibility()
    }

    override fun onItemSelected(position: Int) {
        currentPosition = position
        gallery?.let { updateControls(it) }
    }

    private fun updateControls(gallery: PhotoGallery) {
        val slides = gallery.slides
        val currentSlide = slides?.getOrNull(currentPosition)
        // The caption gets the slide count, a 1-based position and the description, so position 2
        // of 5 slides gives (5, 3, description).
        view?.showCaption(slides?.size ?: 0, currentPosition + 1, currentSlide?.description)
    }

}
