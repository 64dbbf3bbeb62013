/*
 * Declares the view, presenter and route configuration for the thank-you screen opened at the
 * //thank-you URI: the view takes an optional image, title and rich-text description plus a
 * close-button toggle, and the presenter handles the single call-to-action.
 */
package com.jalnenix.chelsea.screen.thankyou

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Image

interface ThankYouScreenContract {

  interface View : LoadingView {

    /**
     * Any argument may be null, and the fragment hides the matching view when it is.
     */
    fun setData(image: Image?, title: String?, description: CharSequence?)

    fun updateCloseButton(show: Boolean)
  }

  interface Presenter : MvpPresenter<ThankYouScreenContract.View> {

    fun onCTAClicked()
  }

  @Uris(uri = "//thank-you")
  class Configuration(val modal: Boolean? = null) : UriConfiguration() {

    // Shown as a modal unless explicitly opened as non-modal
    override val container: ScreenContainer =
        if (modal != false) ScreenContainer.MODAL else ScreenContainer.MENU
  }
}
