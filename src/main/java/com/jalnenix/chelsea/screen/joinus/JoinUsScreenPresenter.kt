/*
 * Presenter for the join-us screen. It takes a rich-text screen from the content interactor's
 * cached feed, maps it into an image, a title and an HTML-parsed body, and pushes that to the
 * view. Button clicks go to the auth screen in log-in or sign-up mode, keeping the modal flag, or
 * to settings. Attaching a view also records a JOIN_US screen view.
 */
package com.jalnenix.chelsea.screen.joinus

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.ext.asCharSequence
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract

import io.reactivex.Observable
import io.swagger.client.model.RichTextScreen

class JoinUsScreenPresenter(
    interactor: ContentInteractor,
    private val configuration: JoinUsScreenConfiguration,
    private val htmlParser: HtmlParser,
    private val router: UriRouter,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val analytics: ScreenTracker
) : SingleFeedPresenter<JoinUsScreenContract.View, RichTextScreen, MappedJoinUsScreenInfo>(), JoinUsScreenContract.Presenter {
    override val feed: CachedFeed<RichTextScreen> = interactor.joinUsScreenInfo

    override fun attachView(view: JoinUsScreenContract.View) {
        super.attachView(view)
        analytics.track(ScreenTracker.State.JOIN_US)
    }

    override fun onData(data: MappedJoinUsScreenInfo) {
        view?.onLoaded()
        view?.setData(data.image, data.title, data.body)
    }

    /**
     * Mapping is synchronous, into a one-item Observable. Only the body needs conversion:
     * htmlParser turns its HTML into styled text.
     */
    override fun onMapData(data: RichTextScreen): Observable<MappedJoinUsScreenInfo> {
        return Observable.just(MappedJoinUsScreenInfo(image = data.image, title = data.title,
            body = data.body.asCharSequence(htmlParser)))
    }

    override fun onLogInButtonClicked() {
        // The modal flag is forwarded as modal. The second argument to navigate is
        // true, as in account creation.
        router.navigate(AuthScreenContract.Configuration(signUp = false, modal = configuration.modal), true)
    }

    override fun onCreateAccountButtonClicked() {
        // Only account creation sends a CTA analytics event, tagged user profile, join us and
        // create account, and the log-in path sends none.
        userEngagementAnalytics.trackEvent(
            CTAClickEvent.CTAClickEventBuilder()
                .section("user profile")
                .sectionL1("join us")
                .ctaName("create account")
                .build())
        router.navigate(AuthScreenContract.Configuration(signUp = true, modal = configuration.modal), true)
    }

    override fun onSettingsClicked() {
        // Settings opens with a default configuration and, unlike the auth routes, passes no
        // second argument to navigate.
        router.navigate(SettingsConfiguration())
    }
}
