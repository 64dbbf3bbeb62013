/*
 * Declares both sides of the supporters club news tab. The presenter takes card clicks,
 * last-item-visible paging events and refresh requests. The view, a loading view, receives the
 * news list to display.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.news

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import io.swagger.client.model.SupportersClubNewsItem

interface SupportersClubsHubNewsScreenContract {

    interface Presenter : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener, RefreshableMvpPresenter {

        fun onNewsCardClicked(newsItem: SupportersClubNewsItem)
    }

    interface View : LoadingView {

        /**
         * The presenter also calls this with an empty list after a failed load, which clears any
         * cards already shown.
         */
        fun setNews(items: List<SupportersClubNewsItem>)
    }
}
