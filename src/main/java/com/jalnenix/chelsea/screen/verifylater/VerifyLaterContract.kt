/*
 * Declares the verify-later screen's contract: a URI-routed configuration that picks the screen
 * container, a view the presenter fills with header image, title and message, and the presenter's
 * single CTA callback.
 */
package com.jalnenix.chelsea.screen.verifylater

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Image

interface VerifyLaterContract {

  @Uris(uri = "//verify-later")
  class Configuration(val modal: Boolean? = false) : UriConfiguration() {

    /**
     * Only an explicit false gives MENU. True or null gives MODAL, so Configuration(null) opens
     * modally.
     */
    override val container: ScreenContainer
      get() = if (modal != false) ScreenContainer.MODAL else ScreenContainer.MENU
  }

  interface View : LoadingView {
    fun updateCloseButton(useCloseButton: Boolean)
    fun setData(header: Image?, title: String?, message: CharSequence?)
  }

  interface Presenter : MvpPresenter<View> {
    fun onCTAClicked()
  }
}
