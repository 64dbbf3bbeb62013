package co.ix.analytics.userengagement

class ViewArticleEvent(builder: ViewArticleEventBuilder) : EngagementEvent(builder) {
    class ViewArticleEventBuilder : EngagementEvent.Builder<ViewArticleEventBuilder>() {
        init {
            // Firebase only. The name is fixed as "view_article".
            trackingPlatform(EngagementEvent.Platform.FIREBASE)
        }

        override val name: String
            get() = "view_article"
    }
}
