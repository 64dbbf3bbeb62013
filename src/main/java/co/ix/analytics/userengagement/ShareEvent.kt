/*
 * Builds the "share" analytics event. Each chained builder setter writes one cfc_ key into the
 * builder's params, and build() passes the builder to ShareEvent, which hands it to the
 * EngagementEvent constructor.
 */
package co.ix.analytics.userengagement

class ShareEvent(builder: ShareEventBuilder) : EngagementEvent(builder) {

    /**
     * The event name is fixed to "share". This builder sets no tracking platform or section.
     */
    class ShareEventBuilder : EngagementEvent.Builder<ShareEventBuilder>() {
        override val name: String = "share"

        /**
         * Each setter returns the same builder through apply, so calls can be chained in any order
         * before build().
         */
        fun pageFindingMethod(findingMethod: String): ShareEventBuilder = apply {
            params.putString("cfc_page_finding_method", findingMethod)
        }

        fun sharingUrl(sharingUrl: String): ShareEventBuilder = apply {
            params.putString("cfc_sharing_url", sharingUrl)
        }

        fun contentType(type: String) : ShareEventBuilder = apply {
            params.putString("cfc_content_type", type)
        }

        fun contentId(id: String) : ShareEventBuilder = apply {
            params.putString("cfc_content_id", id)
        }

        fun contentName(name: String) : ShareEventBuilder = apply {
            params.putString("cfc_content_name", name)
        }

        fun contentCategory(category: String) : ShareEventBuilder = apply {
            params.putString("cfc_content_category", category)
        }

        fun contentSubcategory(subcategory: String) : ShareEventBuilder = apply {
            params.putString("cfc_content_subcategory", subcategory)
        }

        /**
         * The match id is the only value here stored with putInt; every other key is stored as a
         * String.
         */
        fun matchID(matchId: Int): ShareEventBuilder = apply {
            params.putInt("cfc_match_id", matchId)
        }

        fun build() = ShareEvent(this)

    }
}
