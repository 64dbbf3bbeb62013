/*
 * Shows a user's matchday check-ins as a list of items. The profile feed is combined with the
 * user's check-ins feed, and two BehaviorSubjects then pick the team kind and the season. For that
 * choice the presenter builds selector headers followed by one card per match of the season. A
 * team change resets the season to None and restarts the per-team stream, while season picks are
 * debounced before the list is rebuilt. The checked-in fixtures of the last built list are kept in
 * a field, so match clicks can be checked against them, and attaching a view first clears the
 * cached check-ins value.
 */
package com.jalnenix.chelsea.screen.usercheckins

import android.content.res.Resources
import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.getDisplayName
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jalnenix.chelsea.model.asAnalyticsSectionValue
import com.jalnenix.chelsea.model.asCheckinInfo
import com.jalnenix.chelsea.model.getTeamKind
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenContract
import com.jalnenix.chelsea.screen.usercheckins.delegate.CheckinData
import com.jalnenix.chelsea.screen.usercheckins.delegate.SeasonSelectorData
import com.jalnenix.chelsea.screen.usercheckins.delegate.TeamSelectorDelegate
import com.jalnenix.common.base.provider.SimpleDelegateItem
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.Fixture
import io.swagger.client.model.FullUserProfile
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig.KindEnum
import io.swagger.client.model.UserCheckins
import java.util.concurrent.TimeUnit
import kotlin.math.max

class UserMatchCheckinsPresenter(private val contentInteractor: ContentInteractor,
                                 private val configuration: UserMatchCheckinsContract.Configuration,
                                 private val authManager: AuthManager,
                                 private val resources: Resources,
                                 private val bootstrap: MultilangBootstrap,
                                 private val debuggableSettings: DebuggableSettings,
                                 private val screenTracker: ScreenTracker,
                                 private val userEngagementAnalytics: UserEngagementAnalytics,
                                 private val router: UriRouter
) : SingleFeedPresenter<UserMatchCheckinsContract.View, FullUserProfile, Any>(),
                                                      UserMatchCheckinsContract.Presenter {

    override val feed: CachedFeed<FullUserProfile> = contentInteractor.getFullProfile(configuration.userId)
    /**
     * Selected season label, compared against the formatted season names; None means no choice,
     * which resolves to index 0 of the sorted seasons.
     */
    private val seasonSelectorSubject = BehaviorSubject.createDefault<Optional<String>>(None)
    /**
     * Selected team; starts at MEN, so the first list shows men's check-ins.
     */
    private val teamSelectorSubject = BehaviorSubject.createDefault(KindEnum.MEN)
    /**
     * Checked-in fixtures of the season last built into a list; stays null until a season with
     * check-ins has been built.
     */
    private var shownCheckedInMatches: List<Fixture>? = null

    /**
     * Decides the analytics screen state, the section label and a flag passed into
     * SeasonSelectorData.
     */
    fun isOwn() = configuration.userId == authManager.userId

    /**
     * Data reaching here is the list built in onMapResponse, hence the unchecked cast.
     */
    override fun onData(data: Any) {
        view?.onLoaded()
        @Suppress("UNCHECKED_CAST")
        view?.setItems(data as List<Any>)
    }

    /**
     * combineLatest emits only once both feeds have emitted, then again on each emission of
     * either.
     */
    override fun onMapResponse(feedObservable: Observable<Response<FullUserProfile>>): Observable<Response<Any>> =
        Observable.combineLatest(feedObservable, contentInteractor.userCheckins(configuration.userId).observe(),
                                 BiFunction<Response<FullUserProfile>, Response<UserCheckins>, Response<Pair<FullUserProfile, UserCheckins>>> { userProfileResponse, userCheckinsResponse ->
                                     val profile = userProfileResponse.data
                                     val checkins = userCheckinsResponse.data
                                     // Errors from both responses are kept together, so a failure
                                     // in either feed travels with the result even when data is
                                     // present.
                                     val errors = listOfNotNull(userProfileResponse.error,
                                                                userCheckinsResponse.error)
                                     val compositeError = if (errors.isEmpty()) null else
                                         CompositeException(
                                                 errors)
                                     // Data is the pair only when both sides are non-null;
                                     // otherwise the response carries no data, just the error.
                                     if (profile == null || checkins == null) Response(
                                             null,
                                             compositeError) else Response(
                                             profile to checkins, compositeError)
                                 }).switchMap { response ->

            val data = response.data
            // Without data no list is built and the error is passed on with null data.
            if (data == null) Observable.just(Response<Any>(null, response.error))
            else {


                val (userProfile, userCheckins) = data
                // switchMap drops the previous team's season stream whenever a new team is
                // emitted.
                teamSelectorSubject.switchMap { kind ->

                    val screen = if (isOwn()) ScreenTracker.State.USER_CHECKINS_MY else ScreenTracker.State.USER_CHECKINS_ANOTHER
                    // Tracked on every team emission; the subsection field is sent only when
                    // asAnalyticsSectionValue gives a non-null value.
                    screenTracker.track(screen,
                                        fields = kind.asAnalyticsSectionValue()
                                                ?.let { mapOf("cfcData.pageInfo.subSectionL3" to it) })

                    // A null check-ins entry for the team still yields a list with the selector
                    // items, zero counts and no match cards.
                    val checkins = when (kind) {
                        KindEnum.MEN -> userCheckins.men
                        KindEnum.WOMEN -> userCheckins.women
                        KindEnum.DEVELOPMENT_SQUAD -> userCheckins.developmentSquad
                    }

                    // distinctUntilChanged skips repeated labels, and the 300 ms debounce means
                    // even the initial None value shows up only after 300 ms.
                    seasonSelectorSubject.distinctUntilChanged().debounce(300, TimeUnit.MILLISECONDS).map { seasonSelector ->
                                      val selectedSeasonString = seasonSelector.toNullable()
                                      // Sorted by season id descending, so index 0 is the season
                                      // with the highest id.
                                      val sortedSeasonCheckins = checkins?.checkInsBySeason?.sortedByDescending { it.season.id }
                                      val seasons = sortedSeasonCheckins?.map { it.season } ?: emptyList()
                                      val seasonNames = seasons.map { resources.getString(R.string.full_profile_all_check_ins_season, it.name) }
                                      // an unknown or missing season falls back to the first one
                                      val selectedSeasonNumber = max(seasonNames.indexOf(selectedSeasonString), 0)
                                      val seasonCheckins = sortedSeasonCheckins?.getOrNull(selectedSeasonNumber)
                                      val list = mutableListOf<Any?>()
                                      list.apply {
                                          // The team selector header is added only when this debug
                                          // setting is on.
                                          if (debuggableSettings.womenAcademyCheckInsV2) {
                                              add(TeamSelectorDelegate.Data(kind))
                                          }
                                          // The streak badge flag is true only with the setting on
                                          // and a streak of at least 2; a streak of 1 gives false.
                                          add(SeasonSelectorData(
                                                  selectedSeasonNumber, seasonNames,
                                                  seasonCheckins?.checkedInMatches?.size
                                                          ?: 0, seasonCheckins?.allMatches?.size
                                                                  ?: 0,
                                                  checkins?.streak ?: 0,
                                                  debuggableSettings.womenAcademyCheckInsV2 && (checkins?.streak
                                                                                                         ?: 0) >= 2,
                                                  isOwn(),
                                                  userProfile.getDisplayName()
                                              ))
                                          seasonCheckins?.also { seasonChekins ->
                                              val checkedInMatches = seasonChekins.checkedInMatches
                                                                             ?: emptyList()
                                              // Recorded for onMatchClicked, which only navigates
                                              // for ids in this list.
                                              shownCheckedInMatches = checkedInMatches
                                              // All season matches are listed newest date first; a
                                              // match found in the checked-in list becomes a
                                              // CheckinData card, any other match an empty
                                              // placeholder card.
                                              addAll(seasonChekins.allMatches.orEmpty()
                                                             .sortedByDescending { it.date }.map {
                                                         if (checkedInMatches.contains(it)) {
                                                             CheckinData(it.getTeamKind(bootstrap),
                                                                         it.asCheckinInfo(bootstrap,
                                                                                          resources),
                                                                         it.id)
                                                         } else {
                                                             SimpleDelegateItem(R.layout.delegate_user_checkins_empty_match_card)
                                                         }

                                                     })
                                          }
                                      }
                                      // The list may hold only the selector items when the chosen
                                      // season has no data.
                                      list
                                  }.map { Response<Any>(it, response.error) }
                }
            }
                }

    override fun onMatchClicked(matchId: Int) {
        // Clicks do nothing unless this debug setting allows them.
        if (!debuggableSettings.areUserCheckinsClickable) return
        // Ids of matches not in the last shown checked-in list are ignored.
        shownCheckedInMatches?.find { it.id == matchId }?.also {
            // Opens the check-in information screen for an existing check-in, not a new one.
            router.navigate(MatchCheckInInformationScreenContract.Configuration(matchId = matchId,
                                                                                newCheckin = false))
        }
    }

    override fun onSeasonSelected(season: String) {
        // The label must match one of the season names built in onMapResponse; any other value
        // falls back to index 0.
        seasonSelectorSubject.onNext(season.toOptional())

        // Analytics for the season selector, labelled by whether the profile is the signed-in
        // user's own.
        userEngagementAnalytics.trackEvent(FeatureInteraction.FeatureInteractionBuilder().apply {
                                               section("user profile")
                                               sectionL2("matchday check-ins")
                                               featureInteraction("user profile - matchday check-ins - season selector")
                                               sectionL1(if (isOwn()) "my profile" else "view user profile")
                                           }.build())
    }

    override fun onTeamSelected(team: KindEnum) {
        // The season is reset before the team is emitted, so the new team's stream starts from
        // None rather than a label from the previous team.
        seasonSelectorSubject.onNext(None)
        teamSelectorSubject.onNext(team)
    }

    override fun attachView(view: UserMatchCheckinsContract.View) {
        // clear cached check-ins before attaching
        contentInteractor.userCheckins(configuration.userId).cachedValue = null
        super.attachView(view)
    }
}
