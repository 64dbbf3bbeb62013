/*
 * Builds a Facebook view_article event whose only param is the article title, stored under the key
 * article_title.
 */
package com.jalnenix.chelsea.analytics.firebase

class ViewArticleFacebookEvent(articleTitle: String):
        EngagementEvent(
                name = "view_article",
                params = EngagementAnalyticsParams().apply {
                    putString("article_title", articleTitle)
                },
                platform = EngagementEvent.Platform.FACEBOOK
        )
