/*
 * Drives the match-day predictor leaderboard tab, turning a leaderboard feed into one flat list of
 * delegate items for the view. setupFeed builds the feed from the period, the selected country and
 * the team. onMapResponse then joins each emission with the user's own position, the root
 * presenter's game state and the account's country. Period and country live in restorable state,
 * and any change to them must call setupFeed before onFeedChanged so the reload uses the new
 * parameters. Paging happens locally through currentVisibleParticipantsCount, and the filter,
 * share, view-more and participant handlers send engagement analytics or open the mini profile.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import android.content.res.Resources

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.screens.miniprofile.AnalyticsData
import co.ix.chelsea.screens.miniprofile.PredictionsLeaderboardParticipantData
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import co.ix.chelsea.sharing.AppsFlyerShareLinkGenerator
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardCurrentPositionItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardGeneralSharingItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardNoResultItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardPositionSharingItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardTotalPlayersItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardViewMoreItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.PeriodFilterItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.podium.LeaderboardPodiumItem
import com.jalnenix.chelsea.delegate.predictions.leaderbord.podium.LeaderboardPodiumPlaceInfo
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictorAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate.LeaderboardCountrySelectorDelegate.CountryItem
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate.LeaderboardCountrySelectorDelegate.Data
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.provider.SimpleDelegateItem
import com.jalnenix.common.image.ImageUrlBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Country
import io.swagger.client.model.GetLeaderboardUserPosition
import io.swagger.client.model.GetPredictionsLeaderboard
import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.PredictionsGameUserViewState
import io.swagger.client.model.PredictionsLeaderboardParticipant
import io.swagger.client.model.PredictionsLeaderboardPeriod

import java.util.Locale
import java.util.Locale.ENGLISH

import timber.log.Timber
import co.ix.chelsea.auth.gigya.loggedInStatus
import com.jalnenix.chelsea.ext.createCompositeException
import com.jalnenix.chelsea.model.getShortenFullName
import co.ix.chelsea.screens.common.getCountryFlag

class MatchDayPredictorLeaderboardScreenPresenter(
        private val predictionsGameInteractor: PredictionsGameInteractor,
        private val resources: Resources,
        private val rootPresenter: MatchDayPredictorScreenContract.Presenter,
        private val router: UriRouter,
        private val remoteConfigManager: RemoteConfigManager,
        private val authManager: AuthManager,
        private val shareLinkGenerator: AppsFlyerShareLinkGenerator,
        private val sharingManager: SharingManager,
        private val imageUrlBuilder: ImageUrlBuilder,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val analyticsValuesProvider: PredictorAnalyticsValuesProvider,
        leaderboardPeriod: PredictionsLeaderboardPeriod,
        private val miniProfilePresenter: UserMiniProfileContract.Presenter,
        private val bootstrap: MultilangBootstrap,
        private val authInteractor: AuthInteractor,
        private val staticInteractor: StaticInteractor,
        private val userSettings: UserSettings,
        private val predictionsTeam: PlayerRoster,
        private val debuggableSettings: DebuggableSettings,
        private val deepLinkCountryFilter: String?
) : SingleFeedPresenter<MatchDayPredictorLeaderboardScreenContract.View, GetPredictionsLeaderboard, List<Any>>(),
        MatchDayPredictorLeaderboardScreenContract.Presenter,
        RestorablePresenter by RestorablePresenter("") {

    /**
     * Replaced by setupFeed whenever the period or country changes; attachView assigns it before
     * calling super.attachView, so it is set before the base presenter starts.
     */
    override lateinit var feed: CachedFeedInt<GetPredictionsLeaderboard>

    /**
     * Row count up to which participants are listed, podium rows included: at 10, rows 4 to 10
     * appear as seven list items. A period change resets it to 10 and each "view more" adds 10.
     */
    private var currentVisibleParticipantsCount: Int = 10

    /**
     * Kept in the restorable state and defaults to the period passed to the constructor.
     */
    private var leaderboardPeriod: PredictionsLeaderboardPeriod by state.default(leaderboardPeriod)

    /**
     * Null until the first mapped emission picks either the global entry or the account's country.
     */
    private var selectedCountry: CountryItem? by state

    override fun attachView(view: MatchDayPredictorLeaderboardScreenContract.View) {
        setupFeed()
        super.attachView(view)

        // On each authorisation emission, drops the cached account info so the country lookup in
        // onMapResponse fetches again, then reloads the feed.
        disposables.add(authManager.observeAuthorisation().subscribe({
            authInteractor.accountInfo.cachedValue = null
            onFeedChanged()
        }, { Timber.e(it) }))
    }

    /**
     * Rebuilds the feed for the new period, reloads it, then sets paging back to ten rows.
     */
    override fun onPeriodSelected(period: PredictionsLeaderboardPeriod) {
        leaderboardPeriod = period
        setupFeed()
        onFeedChanged()
        currentVisibleParticipantsCount = 10
        // Analytics names of the periods, in the declaration order of PredictionsLeaderboardPeriod
        val periodName = when (leaderboardPeriod.ordinal) {
            0 -> "last match"
            1 -> "this month"
            2 -> "last month"
            3 -> "this season"
            else -> throw NoWhenBranchMatchedException()
        }
        // For example, ordinal 1 tracks "matchday predictor - leaderboard filter - this month",
        // with no country parameter.
        trackFilterChanged("matchday predictor - leaderboard filter - %s".format(periodName), false)
    }

    override fun onCountrySelected(country: CountryItem) {
        // Picking an item equal to the current one does nothing: no refetch and no analytics
        // event.
        if (selectedCountry != country) {
            selectedCountry = country
            setupFeed()
            onFeedChanged()
            trackFilterChanged("matchday predictor - leaderboard filter - %s".format("country"), true)
        }
    }

    /**
     * Joins four sources into one Response of view items, or into one combined error when the
     * leaderboard has no data.
     */
    override fun onMapResponse(feedObservable: Observable<Response<GetPredictionsLeaderboard>>): Observable<Response<List<Any>>> {
        val userId = authManager.userId
        // The position query uses the same period, lower-cased country code and team as setupFeed,
        // so the position matches the list on screen.
        val userPosition = if (userId != null) {
            predictionsGameInteractor.userLeaderboardPosition.get(
                    PredictionsGameInteractor.UserLeaderboardParams(userId, leaderboardPeriod.value, selectedCountry?.countryCode?.toLowerCase(ENGLISH), predictionsTeam.value))
                    .observe()
        } else {
            // A signed-out user gets one error Response with no data, so combineLatest still
            // receives a value and the leaderboard renders without a position row or podium
            // highlight.
            Observable.just(Response<GetLeaderboardUserPosition>(null, IllegalStateException("User not authorized")))
        }
        val gameUserState = rootPresenter.gameUserStateObservable

        // switchMap drops the previous countries subscription whenever account info emits again.
        // The account country is matched to Country.value ignoring case; with no match, the result
        // carries the countries error and no data.
        val country = authInteractor.accountInfo.observe()
                .switchMap { accountResponse ->
                    val countryValue = accountResponse.data?.country
                    if (countryValue != null) {
                        staticInteractor.countries.observe()
                                .map { countries ->
                                    val country = countries.data?.firstOrNull {
                                        it.value?.equals(countryValue, ignoreCase = true) ?: false
                                    }
                                    if (country != null) {
                                        Response(country)
                                    } else {
                                        Response<Country>(null, countries.error)
                                    }
                                }
                    } else {
                        Observable.just(Response<Country>(null, accountResponse.error))
                    }
                }

        // combineLatest emits only after all four sources have emitted, then again on any change.
        // The game user state is unused in the mapping, but each new state still rebuilds the
        // list.
        return Observable.combineLatest(feedObservable, userPosition, gameUserState, country,
                Function4<Response<GetPredictionsLeaderboard>, Response<GetLeaderboardUserPosition>, PredictionsGameUserViewState, Response<Country>, Response<List<Any>>> {
                    leaderboardResponse, userPositionResponse, _, countryResponse ->
                    val leaderboard = leaderboardResponse.data
                    if (leaderboard != null) {
                        val country = countryResponse.data

                        val items: MutableList<Any> = mutableListOf()

                        // The global entry, with no flag or code, always comes first; the
                        // account's country is added second only if it resolved.
                        val countriesList = mutableListOf(CountryItem(resources.getString(R.string.matchday_predictor_global_leaderboard_cta), null, null, true))

                        if (country != null) {
                            countriesList.add(CountryItem(country.name, bootstrap.resources.getCountryFlag(country.value), country.value, false))
                        }

                        if (selectedCountry == null) {
                            // Runs only on the first emission. A deep-link filter equal to the
                            // account country ignoring case (for example "GB" against "gb")
                            // selects that country; otherwise the global entry is selected.
                            selectedCountry = if (country != null && deepLinkCountryFilter.equals(country.value, true)) {
                                countriesList.last()
                            } else {
                                countriesList.first()
                            }
                            // The feed used for this emission was built while selectedCountry was
                            // still null, so it holds global data.
                            if (selectedCountry?.countryCode != null) {
                                // A country chosen here needs its own feed, rebuilt once the
                                // current emission has finished.
                                disposables.add(AndroidSchedulers.mainThread().scheduleDirect {
                                    setupFeed()
                                    onFeedChanged()
                                })
                            }
                        }

                        items.add(Data(countriesList, selectedCountry))

                        val period = leaderboardPeriod
                        items.add(PeriodFilterItem(period))

                        val list = leaderboard.leaderboard

                        // A null or empty list yields only the filters and a no-result item, with
                        // no sharing item.
                        if (list.isNullOrEmpty()) {
                            items.add(LeaderboardNoResultItem())
                        } else {
                            val participantsCount = leaderboard.totalParticipantsCount
                            // The minimum comes from debuggable settings. Below it, there is no
                            // podium or list, and a "not enough players" row appears only when a
                            // specific country is selected.
                            val enoughParticipants = participantsCount >= debuggableSettings.leaderboardMinParticipantsCount

                            if (enoughParticipants) {
                                val firstPlaceParticipant = list.getOrNull(0)
                                val secondPlaceParticipant = list.getOrNull(1)
                                val thirdPlaceParticipant = list.getOrNull(2)

                                val userPositionUserId = userPositionResponse.data?.user?.userId

                                // The podium needs all three top rows. Each place is marked as the
                                // current user when its userId equals the position response's
                                // userId.
                                val podiumItem: LeaderboardPodiumItem? = if (firstPlaceParticipant != null && secondPlaceParticipant != null && thirdPlaceParticipant != null) {
                                    LeaderboardPodiumItem(
                                            LeaderboardPodiumPlaceInfo(firstPlaceParticipant, userPositionUserId == firstPlaceParticipant.userId),
                                            LeaderboardPodiumPlaceInfo(secondPlaceParticipant, userPositionUserId == secondPlaceParticipant.userId),
                                            LeaderboardPodiumPlaceInfo(thirdPlaceParticipant, userPositionUserId == thirdPlaceParticipant.userId))
                                } else null
                                podiumItem?.let { items.add(it) }

                                // The country title goes on the position row only when a
                                // non-global country with a title is selected; otherwise null is
                                // passed.
                                val currentPositionItem: LeaderboardCurrentPositionItem? = userPositionResponse.data?.user?.let { user ->
                                    LeaderboardCurrentPositionItem(
                                            user,
                                            selectedCountry?.title.takeIf {
                                                selectedCountry?.isGlobal == false && selectedCountry?.title != null
                                            }
                                    )
                                }
                                currentPositionItem?.let { items.add(it) }

                                val lessPlayersCount = currentVisibleParticipantsCount
                                val listSize = list.size

                                // Skips the three podium rows and clamps both ends to the list
                                // size. With 25 rows and a count of 10 this gives indices 3 to 10;
                                // with a count of 30 it gives 3 to 25; with 2 rows it gives an
                                // empty range from 2 to 2.
                                val participantItems = list.subList(
                                        minOf(3, listSize),
                                        minOf(lessPlayersCount, listSize)
                                )

                                items.addAll(participantItems)

                                // With 25 rows, counts of 10 and 20 show "view more" and a count
                                // of 30 hides it.
                                if (currentVisibleParticipantsCount < list.size) {
                                    items.add(LeaderboardViewMoreItem())
                                }
                                items.add(LeaderboardTotalPlayersItem(participantsCount))
                            } else if (selectedCountry?.countryCode != null) {
                                items.add(SimpleDelegateItem(R.layout.delegate_leaderboard_not_enough_players))
                            }

                            // A position-specific share card appears only when there are enough
                            // participants and the user's position loaded; otherwise the general
                            // card is used.
                            items.add(
                                    if (enoughParticipants && userPositionResponse.data != null) {
                                        LeaderboardPositionSharingItem(leaderboard.sharingInfo.displayImage, leaderboard.sharingInfo.sharingImage,
                                                userPositionResponse.data!!, selectedCountry)
                                    } else {
                                        LeaderboardGeneralSharingItem(leaderboard.sharingInfo.displayImage, leaderboard.sharingInfo.sharingImage)
                                    }
                            )
                        }

                        Response<List<Any>>(items)
                    } else {
                        // The leaderboard's error is combined with the position and country
                        // errors, either of which may be null.
                        Response<List<Any>>(null, createCompositeException(
                                leaderboardResponse.error,
                                userPositionResponse.error,
                                countryResponse.error
                        ))
                    }
                })
    }

    override fun onData(data: List<Any>) {
        (view as? LoadingView)?.onLoaded()

        view?.setItems(data)
    }

    private fun setupFeed() {
        // Keyed by period value, country code lower-cased in the English locale (null for global)
        // and team.
        feed = predictionsGameInteractor.leaderboard.get(PredictionsGameInteractor.LeaderboardParams(
                leaderboardPeriod.value,
                selectedCountry?.countryCode?.toLowerCase(ENGLISH),
                predictionsTeam.value)
        )
        // Clears the cache so switching filters shows freshly fetched data.
        feed.clearCache()
    }

    override fun onShareClicked(title: String, description: String, image: Image) {
        // The share link is built from the "next-game" configuration URI's scheme-specific part
        // with "//" removed. The link is generated on the IO scheduler, and sharing and tracking
        // run on the main thread.
        val action: () -> Unit = {
            val url = PredictionsGameConfiguration("next-game", team = predictionsTeam).uri
                    .schemeSpecificPart
                    .replace("//", "")
            val path = imageUrlBuilder.buildUrl(image, -1, -1)
            disposables.add(shareLinkGenerator.generateSharingUrl(title, description, image, url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        sharingManager.share(it, title, path)
                        trackSharing(it)
                    }, { Timber.e(it) }))
        }

        // A null or false remote config value shows a toast instead of sharing.
        if (remoteConfigManager.getCachedBoolean("predictions_game_enable_feature") == true) {
            action()
        } else {
            router.navigate(ToastConfiguration("Sharing will be available at the start of the 2020/21 season"))
        }
    }

    override fun onViewMoreClicked() {
        // Grows the visible rows by ten before tracking, so the CTA name reads "Show top 20" after
        // the first click, and then reloads.
        currentVisibleParticipantsCount += 10
        CTAClickEvent.CTAClickEventBuilder()
                .section("play predictor")
                .sectionL2("leaderboard")
                .ctaName("View more - Show top $currentVisibleParticipantsCount")
                .apply {
                    // sectionL1 is added only when the provider has one.
                    analyticsValuesProvider.sectionL1?.let { sectionL1(it) }
                }.build()
                .let(userEngagementAnalytics::trackEvent)
        onFeedChanged()
    }

    private fun trackSharing(url: String) {
        ShareEvent.ShareEventBuilder()
                .section("play predictor")
                .sectionL2("leaderboard")
                .sharingUrl(url)
                .apply {
                    analyticsValuesProvider.sectionL1?.let { sectionL1(it) }
                }.build()
                .let(userEngagementAnalytics::trackEvent)
    }

    /**
     * countryData controls whether the selected country is reported alongside the filter name.
     */
    private fun trackFilterChanged(data: String, countryData: Boolean) {
        FeatureInteraction.FeatureInteractionBuilder()
                .section("play predictor")
                .sectionL2("leaderboard")
                .featureInteraction(data)
                .apply {
                    val userInfo = userSettings.userInfo
                    // Login status is always added; method and social provider are added only when
                    // present.
                    params.putString("cfc_login_status", userInfo.loggedInStatus)

                    with(params) {
                        putIfExists("cfc_login_method", userInfo?.authMethod)
                        putIfExists("cfc_login_social", userInfo?.authSocial)
                    }
                }
                .apply {
                    if (countryData) {
                        // Converts the selected country code to its English display name through
                        // Locale, for example "fr" to "France", or uses "global" when no code is
                        // set; the value is then lower-cased.
                        val countryName = selectedCountry?.countryCode
                                ?.let { Locale("", it).getDisplayCountry(ENGLISH) } ?: "global"
                        params.putIfExists("cfc_leaderboard_country", countryName.toLowerCase(ENGLISH))
                    }
                }
                .apply {
                    analyticsValuesProvider.sectionL1?.let { sectionL1(it) }
                }
                .build()
                .let(userEngagementAnalytics::trackEvent)
    }

    /**
     * Gives the mini profile presenter the participant's id, shortened name, photo and analytics
     * context before the view opens the user menu.
     */
    override fun onLeaderboardParticipantClicked(item: PredictionsLeaderboardParticipant) {
        miniProfilePresenter.setData(PredictionsLeaderboardParticipantData(
                item.userId,
                item.getShortenFullName(resources),
                item.photo,
                AnalyticsData("play predictor", analyticsValuesProvider.sectionL1, "leaderboard")))
        view?.openUserMenu()
    }
}
