/*
 * Builds the Firebase-only "view_article" event. Chained setters each write one cfc_ string key
 * into the builder's params, and build() wraps the builder in a ViewArticleEvent.
 */
package co.ix.analytics.userengagement

class ViewArticleEvent(builder: ViewArticleEventBuilder) : EngagementEvent(builder) {
    class ViewArticleEventBuilder : EngagementEvent.Builder<ViewArticleEventBuilder>() {
        init {
            // The platform is set at builder creation, before any setter runs.
            trackingPlatform(EngagementEvent.Platform.FIREBASE)
        }

        /**
         * The name is produced by a getter, so every read returns "view_article".
         */
        override val name: String
            get() = "view_article"

        fun contentName(name: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_name", name) }

        fun contentId(id: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_id", id) }

        fun contentCategory(category: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_category", category) }

        fun contentSubcategory(subcategory: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_subcategory", subcategory) }

        fun contentType(type: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_type", type) }

        fun sponsorName(sponsor: String): ViewArticleEventBuilder = apply { params.putString("cfc_sponsor_name", sponsor) }

        /**
         * The date is stored as the caller's string, with no parsing or formatting.
         */
        fun contentDate(date: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_date", date) }

        fun pageFindingMethod(findingMethod: String): ViewArticleEventBuilder = apply { params.putString("cfc_page_finding_method", findingMethod) }

        fun contentAuthor(author: String): ViewArticleEventBuilder = apply { params.putString("cfc_content_author", author) }

        /**
         * The builder passes itself to the event constructor.
         */
        fun build() = ViewArticleEvent(this)
    }
}
