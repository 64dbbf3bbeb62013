/*
 * Drives the image picker screen and passes its outcome to whoever subscribes to the shared
 * ImageResultDispatcher. While a view is attached, a router hook makes both back and up close the
 * view and report the event as handled. A picked image or a removal request is pushed into the
 * dispatcher's subject before the view closes, and an error shows a toast instead.
 */
package com.jalnenix.chelsea.activity.imagepicker

import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook
import com.jalnenix.common.base.mvp.BasePresenter

class ImagePickerPresenter(private val router: AppUriRouter, private val imageResultDispatcher: ImageResultDispatcher) :
    BasePresenter<ImagePickerContract.View>(), ImagePickerContract.Presenter {

    // Hooks

    private val upBackNavigationHook = object : UpBackNavigationHook {
        override fun onBack(): Boolean {
            view?.close()
            return true
        }

        override fun onUp(): Boolean {
            view?.close()
            return true
        }
    }

    // Lifecycle

    override fun attachView(view: ImagePickerContract.View) {
        super.attachView(view)
        router.addUpBackNavigationHook(upBackNavigationHook)
    }

    override fun detachView(view: ImagePickerContract.View) {
        super.detachView(view)
        // Removing the hook here mirrors attachView, so it only intercepts back and up while a
        // view is attached.
        router.removeUpBackNavigationHook(upBackNavigationHook)
    }

    // Implementations

    override fun processImageUrl(imageUrl: String) {
        // The subject keeps this latest value, so a subscriber that attaches after the picker
        // closes still receives it.
        imageResultDispatcher.currentResult.onNext(ImageResult(imageUrl))
        view?.close()
    }

    override fun removePhoto() {
        imageResultDispatcher.currentResult.onNext(RemoveImageResult)
        view?.close()
    }

    override fun showError() {
        router.navigate(
            ToastConfiguration(
                textId = R.string.something_went_wrong
            )
        )
    }
}
