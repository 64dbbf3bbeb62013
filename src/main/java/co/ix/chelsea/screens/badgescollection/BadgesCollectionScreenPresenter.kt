/*
 * Loads the full profile of the configured user and turns it into the badges screen. onMapData
 * converts the profile into ScreenData, and onData pushes that to the view as loading finished, a
 * toolbar title and the badge list. Tapping a badge navigates to badge details for the same user
 * and badge.
 */
package co.ix.chelsea.screens.badgescollection

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.badgescollection.delegates.BadgeWrapper
import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.getDisplayName
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import io.reactivex.Observable
import io.swagger.client.model.Badge
import io.swagger.client.model.FullUserProfile

class BadgesCollectionScreenPresenter(interactor: ContentInteractor,
                                         private val configuration: BadgesCollectionScreenConfiguration,
                                         private val userSettings: UserSettings,
                                         private val router: UriRouter)
    : SingleFeedPresenter<BadgesCollectionScreenContract.View, FullUserProfile, BadgesCollectionScreenPresenter.ScreenData>(),
        BadgesCollectionScreenContract.Presenter {

    /**
     * The feed is chosen once, at construction, from the configured user id.
     */
    override val feed: CachedFeedInt<FullUserProfile> = interactor.getFullProfile(configuration.userId)

    override fun attachView(view: BadgesCollectionScreenContract.View) {
        // Clearing runs before super.attachView so it comes before anything the base presenter
        // does with the feed on attach.
        if (configuration.clearCache) {
            feed.clearCache()
        }
        super.attachView(view)
    }

    override fun onBadgeClicked(badge: Badge) {
        router.navigate(BadgeDetailsScreenConfiguration(configuration.userId, badge.badgeId))
    }

    data class ScreenData(val personName: String, val isOwnBadges: Boolean, val badgesCount: Int,
                          val displayList: List<BadgeWrapper>)

    override fun onData(data: ScreenData) {
        /**
         * Every view call is null-safe, so nothing happens while no view is attached.
         */
        getView()?.onLoaded()

        if(data.isOwnBadges) {
            getView()?.setupOwnToolbar(data.badgesCount)
        } else {
            getView()?.setupOtherToolbar(data.personName, data.badgesCount)
        }

        getView()?.setItems(data.displayList)
    }

    override fun onMapData(data: FullUserProfile): Observable<ScreenData> {
        // Badges count as the user's own only when the configured id equals the signed-in user's
        // id. The flag also goes into every wrapper.
        val isOwnBadges = configuration.userId == userSettings.userInfo?.userId

        // Missing achievements or badges give an empty list.
        val displayList = data.achievements?.badges?.map {
            BadgeWrapper(it, isOwnBadges)
        } ?: listOf()

        // The count comes from totalCount, not from the list size, so the title can show a number
        // different from the items listed. It is 0 when achievements are missing.
        return Observable.just(ScreenData(data.getDisplayName(), isOwnBadges,
                (data.achievements?.totalCount ?: 0), displayList))
    }

}
