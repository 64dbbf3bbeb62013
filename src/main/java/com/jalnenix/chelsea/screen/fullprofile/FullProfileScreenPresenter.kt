/*
 * Shows a user's profile as a list of section items built from one FullUserProfile. For the
 * signed-in user's own profile, attachView first waits on ensureAuthorised with a callback; for
 * anyone else it attaches the view at once. Once attached, SingleFeedPresenter loads feed,
 * onMapData turns each profile into header, favourite player, check-in, badge, predictor and club
 * items, and onData passes them to the view. Editing the favourite player opens a selector loaded
 * from the team's content page. The selection is saved with editProfile, and the selector is
 * preselected from the favouritePlayers that onMapData stored.
 */
package com.jalnenix.chelsea.screen.fullprofile

import android.content.res.Resources
import android.net.Uri

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.Country
import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.getCountryFlag
import co.ix.chelsea.screens.common.getDisplayName
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import com.jalnenix.chelsea.ext.displayName
import com.jalnenix.chelsea.model.asCheckinInfo
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenContract
import com.jalnenix.chelsea.screen.fullprofile.delegates.BadgeItem
import com.jalnenix.chelsea.screen.fullprofile.delegates.BadgeItemInfo
import com.jalnenix.chelsea.screen.fullprofile.delegates.CheckInFilledItem
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerData
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerSelectorData
import com.jalnenix.chelsea.screen.fullprofile.delegates.FullProfileHeader
import com.jalnenix.chelsea.screen.fullprofile.delegates.NoDataInSection
import com.jalnenix.chelsea.screen.fullprofile.delegates.PredictionsItem
import com.jalnenix.chelsea.screen.fullprofile.delegates.PredictorPositionItem
import com.jalnenix.chelsea.screen.fullprofile.delegates.SupportersClubData
import com.jalnenix.chelsea.screen.fullprofile.delegates.SupportersClubsSectionData
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.chelsea.screen.supportersclubshub.SupportersClubsHubScreenContract
import com.jalnenix.chelsea.screen.usercheckins.UserMatchCheckinsContract
import com.jalnenix.common.base.provider.StringDelegateItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Fixture
import io.swagger.client.model.FullUserProfile
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.ProfileInfoPlayer
import io.swagger.client.model.ProfileInfoPredictorStats
import io.swagger.client.model.TeamTab
import io.swagger.client.model.UserProfileParameterFavoritePlayers

import timber.log.Timber

/**
 * Full profile of the signed-in user (no userId, or the user's own id: opened only once signed in)
 * or of another user (opened at once).
 */
class FullProfileScreenPresenter(
        private val configuration: FullProfileConfiguration,
        private val contentInteractor: ContentInteractor,
        private val userInteractor: UserInteractor,
        private val authManager: AuthManager,
        private val bootstrap: MultilangBootstrap,
        private val paths: PathConfiguration,
        private val resources: Resources,
        private val screenTracker: ScreenTracker,
        val router: UriRouter,
        val userSettings: UserSettings,
        val debuggableSettings: DebuggableSettings,
        val brazeAnalytics: BrazeAnalytics
) : SingleFeedPresenter<FullProfileScreenContract.View, FullUserProfile, List<Any>>(),
        FullProfileScreenContract.Presenter {

    /**
     * Both subscriptions start already disposed, so disposing one before replacing it is harmless;
     * detachView disposes both.
     */
    private var authDisposable: Disposable = Disposables.disposed()
    private var selectorDisposable: Disposable = Disposables.disposed()

    /**
     * The favourite players of the profile last shown, to preselect them in the selector.
     */
    private var favouritePlayers: List<ProfileInfoPlayer> = emptyList()

    /**
     * A missing userId or one equal to the signed-in user's id counts as the own profile.
     */
    private val isOwnProfile: Boolean
        get() = configuration.userId == null || configuration.userId == authManager.userId

    /**
     * Falls back to an empty id when no userId was given and nobody is signed in.
     */
    private val profileUserId: String
        get() = configuration.userId ?: authManager.userId.orEmpty()

    /**
     * A getter, so each access uses the current profileUserId; after sign-in it reflects the new
     * user id.
     */
    override val feed: CachedFeedInt<FullUserProfile>
        get() = contentInteractor.getFullProfile(profileUserId)

    override fun attachView(view: FullProfileScreenContract.View) {
        if (isOwnProfile) {
            // A previous authorisation wait is cancelled before a new one starts, so only one
            // callback stays pending.
            authDisposable.dispose()
            authDisposable = authManager.ensureAuthorised(action = FullProfileScreenPresenterAuthCallback(this, view))
        } else {
            // Another user's profile needs no sign-in: the view is attached, tracked and titled as
            // not own straight away.
            attachProfileView(view)
            trackScreen(false)
            view.updateTitle(false)
        }
    }

    /**
     * Attaches the view to the feed once; the sign-in callback may run again on later sign-in
     * changes.
     */
    fun attachProfileView(view: FullProfileScreenContract.View) {
        // The guard keeps a repeated callback from attaching the same view to the feed a second
        // time.
        if (getView() == null) {
            super.attachView(view)
        }
    }

    override fun detachView(view: FullProfileScreenContract.View) {
        // The extra subscriptions are cancelled before the base detach, so their callbacks cannot
        // reach a detached view.
        authDisposable.dispose()
        selectorDisposable.dispose()
        super.detachView(view)
    }

    fun trackScreen(ownProfile: Boolean) {
        screenTracker.track(if (ownProfile) ScreenTracker.State.FULL_PROFILE_MY else ScreenTracker.State.FULL_PROFILE_ANOTHER)
    }

    override fun onData(data: List<Any>) {
        super.onData(data)
        getView()?.setItems(data)
    }

    override fun onMapData(data: FullUserProfile): Observable<List<Any>> {
        val own = isOwnProfile
        // Stored for the selector's preselection; a profile without favourites clears it.
        favouritePlayers = data.favouritePlayers.orEmpty()
        val items = mutableListOf<Any>()
        // The background falls back to the bootstrap default. The flag is looked up by country
        // code, and a profile with no country gets a null country.
        items.add(FullProfileHeader(data.getDisplayName(), data.profileImage,
                data.backgroundImage ?: bootstrap.resources.userProfile.defaultBackgroundImage,
                data.country?.let { Country(it.name, bootstrap.resources.getCountryFlag(it.value)) }, data.memberSince, own))

        val favouritePlayer = data.favouritePlayers?.firstOrNull()
        // With no favourite player, the own profile gets a prompt to pick one; another user's
        // profile leaves the section out.
        when {
            favouritePlayer != null -> items.add(FavouritePlayerData(favouritePlayer, own))
            own -> items.add(NoDataInSection.NO_SELECTED_PLAYER)
        }

        // The check-in section appears only when the total is above zero. Another user's first
        // name is passed, and null is passed for the own profile.
        data.latestCheckins?.takeIf { it.total > 0 }?.let { checkIns ->
            items.add(CheckInFilledItem(checkIns.total, 0, if (own) null else data.firstName,
                    checkIns.checkedInMatches.map<Fixture, CheckInInfo> { it.asCheckinInfo(bootstrap, resources) }, false))
        }

        // The badge section appears only when at least one badge is present.
        data.achievements?.takeIf { it.badges.isNotEmpty() }?.let { achievements ->
            items.add(BadgeItem(achievements.totalCount,
                    achievements.badges.map { BadgeItemInfo(it.image, it.title, it.level) }))
        }

        // Men's stats come from predictionsStats.firstTeam, or from predictorStats when that is
        // absent.
        val menStats = data.predictionsStats?.firstTeam ?: data.predictorStats
        val womenStats = data.predictionsStats?.women
        if (menStats != null || womenStats != null) {
            // The row appears when either team has stats; a missing team becomes an empty row and
            // is flagged. With only women's stats, the list is [empty row, women's item] and the
            // flags are true, false.
            items.add(PredictorPositionItem(listOf(menStats.asPredictionsItem(), womenStats.asPredictionsItem()),
                    menStats == null, womenStats == null))
        }

        // Each club uses its location's city and country code, with "" when either is missing; the
        // flag is null when the club has no location. The last boolean is true only when the user
        // belongs to exactly one club.
        val clubs = data.supporterClubsMembership.orEmpty()
        if (clubs.isNotEmpty()) {
            items.add(SupportersClubsSectionData(clubs.map { club ->
                val location = club.club.location
                SupportersClubData(club.club.groupId, club.displayName, location?.city.orEmpty(),
                        location?.let { bootstrap.resources.getCountryFlag(it.countryCode) },
                        location?.countryCode.orEmpty(), clubs.size == 1)
            }, 0))
        } else if (own) {
            // No clubs gives the own profile a prompt; another user's profile leaves the section
            // out.
            items.add(NoDataInSection.NO_SELECTED_CLUBS)
        }
        // The whole list is emitted at once, as a single value.
        return Observable.just(items)
    }

    // A team with no predictor result yet shows the empty row.
    private fun ProfileInfoPredictorStats?.asPredictionsItem(): Any = this?.let {
        // The row takes position, result, match name and date from bestScore and bestFinish.
        PredictionsItem(it.position, it.bestScore.result, it.bestFinish.result,
                it.bestScore.matchName, it.bestScore.matchDate,
                it.bestFinish.matchName, it.bestFinish.matchDate)
    } ?: StringDelegateItem(R.layout.delegate_full_profile_section_empty, "")

    override fun onNoDataItemClicked(item: NoDataInSection) {
        when (item) {
            // Picking a favourite from the empty prompt always starts with the men's roster.
            NoDataInSection.NO_SELECTED_PLAYER -> openFavouritePlayerSelector(PlayerRoster.MEN)
            NoDataInSection.NO_SELECTED_CLUBS -> router.navigate(SupportersClubsHubScreenContract.Configuration())
        }
    }

    override fun onTeamSelected(team: PlayerRoster) {
        loadFavouritePlayerSelectorItems(team)
    }

    override fun onLeaderBoardClicked(team: PlayerRoster) {
        router.navigate(PredictionsGameConfiguration("leaderboard", team = team))
    }

    override fun onPlayerCardClicked(player: ProfileInfoPlayer?) {
        // A null player is ignored; otherwise the player's profile URL is parsed and opened.
        player?.let { router.navigate(Uri.parse(it.playerProfileUrl)) }
    }

    override fun onFavouritePlayerEditClicked(player: ProfileInfoPlayer) {
        openFavouritePlayerSelector(player.roster)
    }

    override fun onFavouritePlayerSelected(playerCard: PlayerCard, team: PlayerRoster) {
        // A card without an optaId cannot be saved, so the selector stays open and nothing
        // changes.
        val playerId = playerCard.optaId ?: return
        getView()?.closeFavouritePlayerSelector()
        disposables.add(userInteractor.editProfile {
            // Only the chosen team's favourite is replaced. For example, [MEN a, WOMEN b] with c
            // picked for MEN becomes [WOMEN b, MEN c].
            it.copy(favoritePlayers = it.favoritePlayers.orEmpty().filter { player -> player.roster != team } +
                    UserProfileParameterFavoritePlayers(team, playerId))
        }.subscribe(FavouritePlayerConsumer(playerId, this, team), io.reactivex.functions.Consumer { Timber.e(it) }))
    }

    override fun onEditProfileClicked() {
        router.navigate(EditProfileScreenContract.Configuration())
    }

    override fun onSettingClicked() {
        router.navigate(SettingsConfiguration())
    }

    override fun onViewAllCheckInsClicked() {
        // Both links use profileUserId, so they follow the shown profile whether it is the user's
        // own or another's.
        router.navigate(UserMatchCheckinsContract.Configuration(profileUserId))
    }

    override fun onViewAllAchievementsClicked() {
        router.navigate(BadgesCollectionScreenConfiguration(profileUserId))
    }

    override fun onSupportersClubClicked(team: SupportersClubData) {
        router.navigate(SupportersClubScreenContract.Configuration(team.id))
    }

    private fun openFavouritePlayerSelector(team: PlayerRoster) {
        getView()?.showFavouritePlayerSelector()
        loadFavouritePlayerSelectorItems(team)
    }

    /**
     * The players come from the team's content page, sorted by last name; the current favourite
     * is preselected.
     */
    private fun loadFavouritePlayerSelectorItems(team: PlayerRoster) {
        // Each roster maps to its team content path; a null path ends the load before any loading
        // state is shown.
        val path = when (team) {
            PlayerRoster.MEN -> paths.firstTeamContentPath
            PlayerRoster.WOMEN -> paths.womenTeamContentPath
            PlayerRoster.DEVELOPMENT_SQUAD -> paths.academyTeamContentPath
        } ?: return
        // A pending load for another team is cancelled, so switching teams quickly cannot show the
        // older list.
        selectorDisposable.dispose()
        getView()?.showFavouritePlayerSelectorLoading(true)
        // Only the PLAYERS tabs of the page's first content area are used. Their components are
        // flattened, filtered to player cards and ordered by PlayerCardLastNameComparator.
        selectorDisposable = contentInteractor.page.get(path).get()
                .map { page ->
                    page.content?.contentArea1.orEmpty()
                            .filterIsInstance<TeamTab>()
                            .filter { it.title == TeamTab.TitleEnum.PLAYERS }
                            .flatMap { it.components }
                            .filterIsInstance<PlayerCard>()
                            .sortedWith(PlayerCardLastNameComparator())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ players ->
                    getView()?.showFavouritePlayerSelectorLoading(false)
                    // Preselects the first card whose optaId is one of this roster's favourite
                    // player ids, or -1 when none matches.
                    val favouriteIds = favouritePlayers.filter { it.roster == team }.map { it.playerId }
                    getView()?.setFavouritePlayerSelectorItems(FavouritePlayerSelectorData(players,
                            players.indexOfFirst { player -> player.optaId?.let { it in favouriteIds } == true }, team))
                }, {
                    Timber.e(it)
                    // On error the spinner is hidden but the selector stays open and empty.
                    getView()?.showFavouritePlayerSelectorLoading(false)
                })
        disposables.add(selectorDisposable)
    }
}
