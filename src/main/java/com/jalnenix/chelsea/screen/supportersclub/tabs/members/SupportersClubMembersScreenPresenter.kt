/*
 * Presents a club's members as a cached, paged feed keyed by the club id. Refresh requests go
 * through the shared dispatcher. Its subscription, set up in init, refreshes this feed, so a
 * refresh started here or by a sibling tab reloads the members. On attach, a one-shot flag in the
 * membership state manager can drop the cached value, so the list is not shown stale after a
 * membership change.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.members

import co.ix.chelsea.repository.base.CachedPagedFeed
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.screen.supportersclub.RefreshDispatcher
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubMembershipStateManager
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.common.base.provider.SimpleDelegateItem

import io.swagger.client.model.GigyaAccountShortInfo
import io.swagger.client.model.SupportersClubMembershipResponse

class SupportersClubMembersScreenPresenter(
        interactor: SupportersClubsInteractor,
        private val refreshDispatcher: RefreshDispatcher,
        private val membershipStateManager: SupportersClubMembershipStateManager,
        configuration: SupportersClubScreenContract.Configuration
) : SingleFeedPresenter<SupportersClubMembersScreenContract.View, SupportersClubMembershipResponse, SupportersClubMembershipResponse>(), SupportersClubMembersScreenContract.Presenter {

    /**
     * The feed is looked up in the interactor's membersList using the club id as a string.
     */
    override val feed: CachedPagedFeed<SupportersClubMembershipResponse, Int> =
            interactor.membersList.get(configuration.clubId.toString())

    init {
        // Each dispatcher emission refreshes this feed. The subscription is kept in disposables
        // along with the presenter's other subscriptions.
        val refreshing = refreshDispatcher.refreshObservable.subscribe { feed.refresh() }
        disposables.add(refreshing)
    }

    override fun onData(data: SupportersClubMembershipResponse) {
        view?.onLoaded()
        // For example, 0 users give one placeholder row, and 3 users give three member rows.
        view?.apply {
            // Show a placeholder item when the club has no members
            setData(data.users.takeIf(List<GigyaAccountShortInfo>::isNotEmpty)
                    ?: listOf(SimpleDelegateItem(R.layout.delegate_no_members)))
            onNextPageLoading(true)
        }
    }

    override fun refresh() {
        // This does not refresh the feed directly; the init subscription does that when the
        // dispatcher emits.
        refreshDispatcher.refresh()
    }

    override fun attachView(view: SupportersClubMembersScreenContract.View) {
        // The flag is read once and cleared, so only the first attach after it is set drops the
        // cache. Clearing must happen before super.attachView, so the attached view does not start
        // from the old cached list.
        val reloadMembers = membershipStateManager.shouldReloadMembersOnAttach
        if (reloadMembers) {
            membershipStateManager.shouldReloadMembersOnAttach = false
        }
        if (reloadMembers) {
            feed.cachedValue = null
        }
        super.attachView(view)
    }
}
