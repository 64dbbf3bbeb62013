/*
 * Facebook-only "view_article" event holding just the article title. It shares its name with
 * ViewArticleEvent but goes to a different platform.
 */
package co.ix.analytics.userengagement

class ViewArticleFacebookEvent(articleTitle: String) : EngagementEvent(
    "view_article",
    EngagementAnalyticsParams().apply { putString(Param.ARTICLE_TITLE, articleTitle) },
    EngagementEvent.Platform.FACEBOOK) {

    private class Param {
        companion object {
            const val ARTICLE_TITLE = "article_title"
        }
    }

}
