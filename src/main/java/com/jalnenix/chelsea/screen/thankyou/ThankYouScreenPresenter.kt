/*
 * Loads the thank-you content from a cached feed, turns it into view data and handles the
 * call-to-action. onMapData converts each RichTextScreen into ScreenData by parsing the HTML body
 * into a CharSequence, and onData marks the view as loaded before filling it. attachView records a
 * screen-tracking event and sets the close icon from the configuration, while the CTA logs an
 * analytics event and then routes to the full profile.
 */
package com.jalnenix.chelsea.screen.thankyou

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.ext.asCharSequence
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import io.reactivex.Observable
import io.swagger.client.model.Image
import io.swagger.client.model.RichTextScreen

class ThankYouScreenPresenter(
    contentRepository: ContentInteractor,
    private val router: UriRouter,
    private val configuration: ThankYouScreenContract.Configuration,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val htmlParser: HtmlParser,
    private val analytics: ScreenTracker
) : SingleFeedPresenter<ThankYouScreenContract.View, RichTextScreen, ThankYouScreenPresenter.ScreenData>(), ThankYouScreenContract.Presenter {

  /**
   * Taken once at construction, because the interactor itself is not kept as a field.
   */
  override val feed: CachedFeed<RichTextScreen> = contentRepository.thankYouScreen

  override fun onData(data: ScreenData) {
    view?.onLoaded()
    view?.setData(data.image, data.title, data.body)
  }

  override fun onMapData(data: RichTextScreen) = data.run {
    // Only the body is transformed, so setData receives styled text while the image and title pass
    // through unchanged.
    Observable.just(ScreenData(image, title, body.asCharSequence(htmlParser)))
  }

  override fun attachView(view: ThankYouScreenContract.View) {
    super.attachView(view)
    analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT_THANK_YOU)
    // Both null and true show the close icon, and only modal = false hides it, which matches the
    // container choice in Configuration.
    view.updateCloseButton(configuration.modal != false)
  }

  override fun onCTAClicked() {
    userEngagementAnalytics.trackEvent(CTAClickEvent.CTAClickEventBuilder().section("user profile")
        .sectionL1("my profile")
        .ctaName("view my profile")
        .build())
    // The analytics event is sent before navigation moves away from this screen.
    router.navigate(FullProfileConfiguration(), true)
  }

  data class ScreenData(
      val image: Image?,
      val title: String?,
      val body: CharSequence?
  )
}
