/*
 * Wraps the presenter so that calling this as a no-argument function forwards to onImageClick.
 */
package com.jalnenix.chelsea.screen.gallery

class ImageClickReference(private val presenter: GalleryScreenContract.Presenter) : Function0<Unit> {

    override fun invoke() {
        presenter.onImageClick()
    }
}
