/*
 * Firebase-only "article_swipe" event whose builder takes ready-made params, replacing its own in
 * init.
 */
package co.ix.analytics.userengagement

class ViewSwipeArticleEvent(builder: ViewArticleEventBuilder) : EngagementEvent(builder) {
    class ViewArticleEventBuilder(params: EngagementAnalyticsParams) : EngagementEvent.Builder<ViewArticleEventBuilder>() {
        init {
            this.params = params
            trackingPlatform(EngagementEvent.Platform.FIREBASE)
        }

        override val name: String
            get() = "article_swipe"
    }
}
