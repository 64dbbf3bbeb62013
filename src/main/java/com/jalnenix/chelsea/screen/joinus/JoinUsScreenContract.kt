/*
 * Join-us screen contract. The view shows loading states and one image, title and body block, and
 * the presenter receives log-in, create-account and settings clicks.
 */
package com.jalnenix.chelsea.screen.joinus

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.Image

interface JoinUsScreenContract {
    interface View : LoadingView {
        fun setData(image: Image?, title: String?, body: CharSequence?)
    }

    interface Presenter : MvpPresenter<View> {
        fun onLogInButtonClicked(): Unit
        fun onCreateAccountButtonClicked(): Unit
        fun onSettingsClicked()
    }
}
