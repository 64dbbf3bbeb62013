/*
 * Declares the launcher's view and presenter contract, in which the presenter decides about
 * updates and calls the view to show the matching dialog or to start an intent instead.
 */
package com.jalnenix.chelsea.screen.launcher

import android.content.Intent
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.common.base.mvp.MvpPresenter

class LauncherScreenContract {

    interface View {
        fun showUpdateRequiredDialog()
        fun showUpdateAvailableDialog()
        fun restoreScreen(intent: Intent)
    }

    interface Presenter : MvpPresenter<View> {
        fun openStore()
        fun ignoreUpdate()
    }

    /**
     * Binds this screen to the //launcher URI for the router.
     */
    @Uris(uri = "//launcher")
    class Configuration : UriConfiguration()
}
