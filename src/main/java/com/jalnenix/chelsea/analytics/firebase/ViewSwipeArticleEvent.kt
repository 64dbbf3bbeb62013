/*
 * Defines the article_swipe event; its builder takes the params to send in its constructor and
 * sets Firebase as the tracking platform.
 */
package com.jalnenix.chelsea.analytics.firebase

class ViewSwipeArticleEvent(builder: ViewArticleEventBuilder) :
    EngagementEvent(builder) {

  class ViewArticleEventBuilder(params: EngagementAnalyticsParams) :
      EngagementEvent.Builder<ViewArticleEventBuilder>() {

    override val name = "article_swipe"

    init {
      this.params = params
      trackingPlatform(Platform.FIREBASE)
    }
  }
}
