/*
 * Shows the clubs the signed-in account belongs to. attachView subscribes to `observer`, which
 * follows the authorisation state. When authorised, it combines the cached account and clubs feeds
 * into one response; otherwise it clears the list and shows a sign-in prompt. onData keeps only
 * the clubs whose id appears in the account's memberships, sorts them, and puts a header section
 * in front. `lifecycleManager` must be assigned before attachView, because it is read there as a
 * lateinit property.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import android.content.res.Resources
import android.view.View

import androidx.lifecycle.Lifecycle

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.repository.base.subscribeSafeResponse
import co.ix.chelsea.screens.common.ext.composeClickableText
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.ext.displayName
import com.jalnenix.chelsea.ext.plus
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.screen.joinus.JoinUsScreenConfiguration
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.SupportersClub

import timber.log.Timber

class SupportersClubsHubMyClubsScreenPresenter(
    supportersClubsInteractor: SupportersClubsInteractor,
    authInteractor: AuthInteractor,
    val router: UriRouter,
    val authManager: AuthManager,
    val resources: Resources,
    val userEngagementAnalytics: UserEngagementAnalytics,
    val analytics: ScreenTracker
) : BasePresenter<SupportersClubsHubMyClubsScreenContract.View>(),
    SupportersClubsHubMyClubsScreenContract.Presenter {

    /**
     * Both feeds are set in the init block from the interactors. That block runs before `observer`
     * is initialised, because Kotlin runs initialisers in declaration order.
     */
    lateinit var accountInfoFeed: CachedFeed<Account>
    lateinit var clubsFeed: CachedFeed<List<SupportersClub>>

    lateinit var lifecycleManager: LifecycleManager

    init {
        clubsFeed = supportersClubsInteractor.supportersClubs
        accountInfoFeed = authInteractor.accountInfo
    }

    override fun attachView(view: SupportersClubsHubMyClubsScreenContract.View) {
        super.attachView(view)

        if (authManager.isAuthorised) {
            // A fetch of account info starts only when signed in, and its subscription is held in
            // `disposables` with the main stream.
            disposables.add(accountInfoFeed.fetcher.subscribe())
        }

        // Upstream work is subscribed on the io scheduler, and onData and onError run on the main
        // thread.
        observer
            .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafeResponse(::onData, ::onError)
            .apply(disposables::add)
    }

    override fun refresh() {
        // Only the account feed is refreshed. When signed out nothing loads, so the refresh
        // indicator is hidden at once.
        if (authManager.isAuthorised) {
            accountInfoFeed.refresh()
        } else {
            view?.hideRefreshProgress()
        }
    }

    override fun onClubClicked(supportersClub: SupportersClub, view: View) {
        analytics.track(
            ScreenTracker.State.SUPPORTERS_CLUBS_HUB_MY_CLUBS_CLUB,
            supportersClub.displayName,
            mapOf("cfcData.pageInfo.contentTitle" to supportersClub.displayName)
        )
        // The club's groupId picks the destination screen, and the tapped view and club travel as
        // transition data.
        router.navigate(SupportersClubScreenContract.Configuration(supportersClub.club.groupId), data = TransitionData(view, supportersClub))
    }

    /**
     * switchMap drops the previous inner stream each time authorisation changes, so feed updates
     * from an old session stop reaching the view.
     */
    val observer: Observable<Response<Pair<Account, List<SupportersClub>>>> = authManager.observeAuthorisation()
        .switchMap {
            // An empty authorisation value counts as signed out.
            val isAuthorised = it.toNullable()?.isAuthorised ?: false
            updateNoDataMessage(isAuthorised)
            if (isAuthorised) {
                view?.onLoading()
                Observables.combineLatest(
                    accountInfoFeed.observe(),
                    clubsFeed.observe()
                ) { account, clubs -> account to clubs }
                    .map {
                        val (accountResponse, clubsResponse) = it
                        val account = accountResponse.data
                        val clubs = clubsResponse.data
                        // A pair is emitted only when both feeds hold data. Otherwise the data is
                        // null and only the combined errors are passed on.
                        if (account == null || clubs == null) {
                            Response<Pair<Account, List<SupportersClub>>>(null, accountResponse.error + clubsResponse.error)
                        } else {
                            Response(account to clubs, accountResponse.error + clubsResponse.error)
                        }
                    }
                    .onErrorReturn { e -> Response(null, e) }
            } else {
                view?.run {
                    setClubs(emptyList())
                    onNoData()
                }
                // Emits a single response with no data and no error after the view has been
                // cleared.
                Observable.just(Response<Pair<Account, List<SupportersClub>>>(null, null))
            }
        }

    fun updateNoDataMessage(isAuthorised: Boolean) {
        // When signed in, the message is plain text. When signed out, three strings are combined
        // in order, and the click handler logs a login event before opening the join-us screen.
        view?.setNoDataMessage(if (isAuthorised) {
            resources.getString(R.string.supporters_club_hub_my_clubs_no_data)
        } else {
            resources.composeClickableText(
                listOf(
                    R.string.supporters_club_hub_my_clubs_not_authorised_start,
                    R.string.supporters_club_hub_my_clubs_not_authorised_clickable_part,
                    R.string.supporters_club_hub_my_clubs_not_authorised_end
                )
                    .map { resources.getString(it) },
                onClick = {
                    userEngagementAnalytics.trackEvent(
                        CTAClickEvent.CTAClickEventBuilder().apply {
                            section("official supporters clubs")
                            sectionL1("my clubs")
                            ctaName("login")
                            ctaRegion("Tab - My Clubs")
                        }.build()
                    )
                    router.navigate(JoinUsScreenConfiguration())
                }
            )
        })
    }

    private fun onData(data: Pair<Account, List<SupportersClub>>) {
        // Reads the current authorisation state rather than the value that started this emission.
        updateNoDataMessage(authManager.isAuthorised)
        view?.run {
            val items = mutableListOf<Any>()
            val (accountInfo, clubs) = data
            // This is null when the account has no membership data. Then no club passes the
            // filter, and the list stays empty.
            val myAccountClubs = accountInfo.data?.supporterClubsMembership
            // Clubs the account is a member of, sorted by display name
            val myClubs = sortedSetOf<SupportersClub>(DisplayNameComparator)
                .apply { addAll(clubs.filter { myAccountClubs?.any { myAccount -> myAccount.oneSiteClubId == it.club.groupId.toString() } == true }) }
            // One club gives the single description, and two or more give the multiple one.
            val descriptionResId =
                if (myClubs.size > 1) R.string.supporters_club_hub_my_clubs_member_description_multiple else R.string.supporters_club_hub_my_clubs_member_description_single
            // The header is added only with at least one club, so an empty `items` means no
            // matching memberships.
            if (myClubs.isNotEmpty()) {
                items.add(MyClubsSection(R.string.supporters_club_hub_my_clubs_member_header, descriptionResId))
                items.addAll(myClubs)
            }
            setClubs(items)
            if (items.isEmpty()) {
                onNoData()
            } else {
                onLoaded()
            }
        }
    }

    private fun onError(e: Throwable) {
        // The error is logged, and the view switches to its error state.
        Timber.e(e)
        view?.onError()
    }
}
