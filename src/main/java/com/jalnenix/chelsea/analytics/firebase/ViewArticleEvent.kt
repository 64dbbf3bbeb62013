/*
 * Defines the view_article event through the base builder, whose init sets Firebase as the
 * tracking platform so callers need not.
 */
package com.jalnenix.chelsea.analytics.firebase

class ViewArticleEvent(builder: ViewArticleEventBuilder) : EngagementEvent(builder) {

    class ViewArticleEventBuilder: EngagementEvent.Builder<ViewArticleEventBuilder>() {

        override val name = "view_article"

        init {
            trackingPlatform(Platform.FIREBASE)
        }
    }
}
