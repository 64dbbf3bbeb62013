/*
 * Declares both sides of the supporters clubs info tab: the view shows loading states and an
 * untyped item list, and the presenter handles card and find-a-club taps.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter

interface SupportersClubsHubInfoScreenContract {

    interface View : LoadingView {

        fun setItems(items: List<Any?>)

    }

    interface Presenter : MvpPresenter<View> {

        fun onFindSupportersClubClicked()

        fun onInfoCardClicked(info : SupportersClubsInfo)

    }
}
