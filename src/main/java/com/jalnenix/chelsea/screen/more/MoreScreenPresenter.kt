/*
 * Presenter for the More menu. It reads the menu from a cached feed, filters it by personalization
 * and predictions-game rules, and hands the list to the view. Row taps log analytics, then close
 * the drawer and navigate. onMapData re-filters the same captured list on every remote-config
 * emission, so a flag change updates the menu without a new fetch.
 */
package com.jalnenix.chelsea.screen.more

import android.net.Uri
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.fragment.root.ToolbarScreenPresenter
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictionsGameConfiguration
import io.reactivex.Observable
import io.swagger.client.model.MoreNavigationDeepLink
import io.swagger.client.model.MoreNavigationItem
import io.swagger.client.model.MoreNavigationWebLink
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.model.isAcceptableOrNull

class MoreScreenPresenter(
    private val router: UriRouter,
    private val userSettings: UserSettings,
    private val screensMatcher: AppScreensMatcher,
    private val remoteConfigManager: RemoteConfigManager,
    private val analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    sportInteractor: SportInteractor
) : ToolbarScreenPresenter<MoreScreenContract.View, List<MoreNavigationItem>, List<Any>>(),
    MoreScreenContract.Presenter {

    override val feed: CachedFeed<List<MoreNavigationItem>> = sportInteractor.moreMenu
    /**
     * Once set, this stays true for the presenter's lifetime; attachView does not reset it.
     */
    private var wasScrollCalled: Boolean = false

    override fun onCloseClicked() {
        router.closeDrawer()
    }

    override fun onData(data: List<Any>) {
        view?.onLoaded()
        view?.setItems(data)
        // Only the first list this presenter delivers scrolls to the top; later emissions keep the
        // user's position.
        if (!wasScrollCalled) {
            wasScrollCalled = true
            view?.scrollToFirstItem()
        }
    }

    override fun onDeepLinkItemClicked(moreNavigationDeepLink: MoreNavigationDeepLink) {
        val uri = Uri.parse(moreNavigationDeepLink.deeplink)
        // A link that no screen filter accepts is ignored entirely: no event, no drawer close and
        // no navigation.
        if (screensMatcher.filters.any { it.check(uri) }) {
            val featureInteraction = "Navigation - More Menu - {module_name}".handleUrlTemplate(
                "module_name" to moreNavigationDeepLink.name
            )
            userEngagementAnalytics.trackEvent(
                FeatureInteraction.FeatureInteractionBuilder().apply {
                    section("more menu")
                    this.featureInteraction(featureInteraction)
                }.build()
            )
            router.closeDrawer()
            router.navigate(uri, false)
        }
    }

    override fun onMapData(data: List<MoreNavigationItem>): Observable<List<Any>> {
        // The emitted config value is unused; each emission only re-runs the filter over the
        // captured data.
        return remoteConfigManager.remoteConfigStateObservable.map {
            data.filter { item ->
                val predictionsGameFilter = if (item is MoreNavigationDeepLink) {
                    val uri = Uri.parse(item.deeplink)
                    val isPredictions =
                        screensMatcher.findScreenClassAndConfig(uri)?.second is PredictionsGameConfiguration
                    // Example: feature flag off, user invited and invites flag on gives true; the
                    // same case with the user not invited gives false. A null cached flag counts
                    // as off because of == true.
                    if (isPredictions) {
                        remoteConfigManager.getCachedBoolean("predictions_game_enable_feature") == true ||
                            (userSettings.invitedToPredictionsGame &&
                                remoteConfigManager.getCachedBoolean("predictions_game_enable_invites") == true)
                    } else {
                        true
                    }
                } else {
                    true
                }

                // Both conditions must hold; web links and deep links to other screens depend only
                // on the personalization check against userSettings.
                item.personalizationConfig.isAcceptableOrNull(userSettings) && predictionsGameFilter
            }
        }
    }

    override fun onWebLinkItemClicked(moreNavigationWebLink: MoreNavigationWebLink) {
        // Web links are not checked against the screen filters; every tap logs an exit-link event
        // with the link's title and target, then a feature interaction.
        userEngagementAnalytics.trackEvent(
            ExitLinkClick(
                section = "more menu",
                params = EngagementAnalyticsParams().apply {
                    putString("cfc_exit_title", moreNavigationWebLink.name)
                    putString("cfc_exit_link", moreNavigationWebLink.target)
                }
            )
        )
        val featureInteraction = "Navigation - More Menu - {module_name}".handleUrlTemplate(
            "module_name" to moreNavigationWebLink.name
        )
        userEngagementAnalytics.trackEvent(
            FeatureInteraction.FeatureInteractionBuilder().apply {
                section("more menu")
                this.featureInteraction(featureInteraction)
            }.build()
        )
        router.closeDrawer()
        val uri = Uri.parse(moreNavigationWebLink.target)
        // Unlike deep links, the target goes to navigateChromeTab instead of navigate.
        router.navigateChromeTab(uri, false)
    }

    override fun attachView(view: MoreScreenContract.View) {
        // The cache is cleared before super.attachView, so the base attach does not find a
        // previously cached menu list.
        feed.cachedValue = null
        super.attachView(view)
        // The screen view is tracked on every attach, after the base setup.
        analytics.track(ScreenTracker.State.MORE_MENU)
    }
}
