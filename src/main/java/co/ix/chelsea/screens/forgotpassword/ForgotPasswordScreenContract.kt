/*
 * Defines the forgot-password MVP pair: the view shows loading and email errors, and the presenter
 * handles reset and settings taps.
 */
package co.ix.chelsea.screens.forgotpassword

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter

interface ForgotPasswordScreenContract {

    interface View : LoadingView {
        fun setError(error: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun onResetClick(email: String?)
        fun onSettingsClick()
    }
}
