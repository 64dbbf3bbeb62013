/*
 * Declares the MVP contract for the match check-in information screen: a Configuration routed by
 * URI and shown as a modal, a presenter that handles the share action, and a view that shows the
 * check-in and its title.
 */
package com.jalnenix.chelsea.screen.matchcheckin

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import com.jalnenix.common.base.mvp.MvpPresenter

interface MatchCheckInInformationScreenContract {

    @Uris(uri = "//match-check-in-information")
    class Configuration(
        val matchId: Int,
        val newCheckin: Boolean? = false
    ) : UriConfiguration() {
        /**
         * The container is fixed to MODAL whatever the arguments are.
         */
        override val container: ScreenContainer
            get() = ScreenContainer.MODAL
    }

    interface Presenter : MvpPresenter<View> {
        fun onShareCheckInClick()
    }

    interface View : LoadingView {
        fun showCheckInInfo(checkInInfo: CheckInInfo)
        fun setTitle(title: String)
    }

}
