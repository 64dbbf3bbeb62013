/*
 * Loads the full profile for configuration.userId, picks out the badge matching
 * configuration.badgeId and shows it. The overridden types line up: feed yields a FullUserProfile,
 * onMapData turns it into one Badge, and onData displays it. Both buttons navigate back through
 * the router.
 */
package co.ix.badgedetails

import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import io.reactivex.Observable
import io.swagger.client.model.Badge
import io.swagger.client.model.FullUserProfile

class BadgeDetailsScreenPresenter(
        contentInteractor: ContentInteractor,
        private val router: UriRouter,
        private val configuration: BadgeDetailsScreenConfiguration)
    : SingleFeedPresenter<BadgeDetailsScreenContract.View, FullUserProfile, Badge>(), BadgeDetailsScreenContract.Presenter {

    /**
     * Built once, when the presenter is constructed, from the userId in the configuration.
     */
    override val feed = contentInteractor.getFullProfile(configuration.userId)

    override fun onMapData(data: FullUserProfile): Observable<Badge> {
        val profile = data
        // When achievements or badges is null, or no badge has the configured id, this returns an
        // error Observable with IllegalStateException. When ids repeat, find returns the first
        // match.
        return profile.achievements?.badges
                ?.find { it.badgeId == configuration.badgeId }?.let {
                    Observable.just(it)
                } ?: Observable.error<Badge>(
                IllegalStateException("No such badge with given badgeId"))
    }

    override fun onData(data: Badge) {
        val badge = data
        // The view is told loading is finished before the badge is drawn. With no view attached,
        // both calls are skipped.
        getView()?.onLoaded()
        getView()?.showBadgeInfo(badge)
    }

    override fun onCloseClicked() {
        router.back()
    }
    override fun onViewMyAchievementsClicked() {
        router.back()
    }
}
