/*
 * Declares the members tab's view and presenter pair. The presenter also listens for the last list
 * item becoming visible, which is used for paging. The view takes a list of mixed item types.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.members

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener

import com.jalnenix.common.base.mvp.MvpPresenter

interface SupportersClubMembersScreenContract {
    interface Presenter : MvpPresenter<SupportersClubMembersScreenContract.View>, OnRecyclerViewLastItemVisibleListener

    interface View : LoadingView {
        fun setData(data: List<Any>)
    }
}
