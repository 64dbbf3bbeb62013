/*
 * Presenter that maps the cached all-boxsets page into a list of boxsets and keeps only those that
 * pass the user's personalization check. It hands the result to the view and shows the no-data
 * state when nothing remains. A boxset click routes to its content path with its autoplay flag.
 * Attaching a view records a screen-tracking event.
 */
package com.jalnenix.chelsea.screen.allboxsets

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.jalnenix.chelsea.model.isAcceptableOrNull
import com.jalnenix.chelsea.model.navigateBoxset

import io.reactivex.Observable
import io.swagger.client.model.BaseComponent
import io.swagger.client.model.Boxset
import io.swagger.client.model.Page

class AllBoxsetsScreenPresenter(
        interactor: ContentInteractor,
        private val userSettings: UserSettings,
        private val router: UriRouter,
        private val analytics: ScreenTracker
) : SingleFeedPresenter<AllBoxsetsScreenContract.View, Page, List<Any>>(), AllBoxsetsScreenContract.Presenter {

    override val feed: CachedFeed<Page> = interactor.allBoxsetsPage

    override fun onBoxsetClick(boxset: Boxset) {
        router.navigateBoxset(boxset.contentPath, boxset.autoplay)
    }

    override fun onData(data: List<Any>) {
        view?.onLoaded()
        view?.setItems(data)
        // onLoaded and setItems run first, so an empty list still ends the loading state before
        // the no-data state is shown.
        if (data.isEmpty()) {
            view?.onNoData()
        }
    }

    override fun onMapData(data: Page): Observable<List<Any>> {
        val list = mutableListOf<BaseComponent>()
        // A null content or contentArea1 gives an empty list. Components that are not Boxset are
        // dropped.
        data.content?.contentArea1?.forEach {
            if (it is Boxset) {
                if (it.personalizationConfig.isAcceptableOrNull(userSettings)) {
                    list.add(it)
                }
            }
        }
        return Observable.just(list.toList())
    }

    override fun attachView(view: AllBoxsetsScreenContract.View) {
        super.attachView(view)
        analytics.track(ScreenTracker.State.WATCH_ALL_BOXSETS)
    }
}
