/*
 * Loads verify-later content from a cached feed and maps each item to ScreenData, with the body
 * parsed to display text. It renders that data by marking the view loaded and passing image, title
 * and body to setData. attachView logs a screen view and sets the close button by the same modal
 * test the configuration uses for its container, so the close icon appears exactly when the screen
 * opens modally. The CTA logs an analytics event, then routes to the full profile.
 */
package com.jalnenix.chelsea.screen.verifylater

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.ext.asCharSequence
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import io.reactivex.Observable
import io.swagger.client.model.Image
import io.swagger.client.model.RichTextScreen

class VerifyLaterPresenter(
    contentRepository: ContentInteractor,
    private val router: UriRouter,
    private val configuration: VerifyLaterContract.Configuration,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val htmlParser: HtmlParser,
    private val analytics: ScreenTracker
) : SingleFeedPresenter<VerifyLaterContract.View, RichTextScreen, VerifyLaterPresenter.ScreenData>(), VerifyLaterContract.Presenter {

  /**
   * The body HTML is parsed here, so onData only renders.
   */
  override fun onMapData(data: RichTextScreen): Observable<ScreenData> = data.let {
    Observable.just(ScreenData(
        image = it.image,
        title = it.title,
        body = it.body.asCharSequence(htmlParser)
    ))
  }

  override fun onData(data: ScreenData) {
    (view as? LoadingView)?.onLoaded()
    view?.setData(data.image, data.title, data.body)
  }

  override val feed: CachedFeed<RichTextScreen> = contentRepository.verifyLaterScreen

  override fun attachView(view: VerifyLaterContract.View) {
    super.attachView(view)
    // This runs on every attach, so each reattachment logs another screen view.
    analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT_THANK_YOU)
    view.updateCloseButton(configuration.modal != false)
  }

  override fun onCTAClicked() {
    userEngagementAnalytics.trackEvent(
        CTAClickEvent.CTAClickEventBuilder()
            .section("user profile")
            .sectionL1("my profile")
            .ctaName("view my profile")
            .build()
    )
    // The click event is recorded before routing starts.
    router.navigate(FullProfileConfiguration(), true)
  }

  data class ScreenData(
      val image: Image?,
      val title: String?,
      val body: CharSequence?
  )

}
