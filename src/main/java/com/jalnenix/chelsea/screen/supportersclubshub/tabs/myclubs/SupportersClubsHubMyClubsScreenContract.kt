/*
 * Defines the My Clubs screen's MVP pair: a refreshable presenter that also handles club taps, and
 * a loading view that shows a mixed list of items, a no-data message and refresh progress.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

import io.swagger.client.model.SupportersClub

interface SupportersClubsHubMyClubsScreenContract {

    interface Presenter : MvpPresenter<View>, RefreshableMvpPresenter {
        fun onClubClicked(club: SupportersClub, view: android.view.View)
    }

    interface View : LoadingView {
        fun setClubs(items: List<Any>)
        fun setNoDataMessage(message: CharSequence)
        fun hideRefreshProgress()
    }
}
