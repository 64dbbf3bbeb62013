/*
 * Contract for the supporters club info tab: the view shows loading states and a mixed list of
 * items, and the presenter handles the join and leave clicks.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter

interface SupportersClubInfoScreenContract {

    interface View : LoadingView {
        fun setData(data: List<Any>)
    }

    interface Presenter : MvpPresenter<SupportersClubInfoScreenContract.View> {
        fun onJoinSupportersClubClicked()

        fun onLeaveSupportersClubClicked()
    }
}
