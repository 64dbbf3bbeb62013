/*
 * Builds the share event through a fluent builder. Each setter writes one cfc_ parameter into the
 * builder's params and returns the builder for chaining, and build passes the builder to the
 * private constructor. The builder sets no platform, so the base builder's default applies.
 */
package com.jalnenix.chelsea.analytics.firebase

class ShareEvent private constructor(builder: ShareEventBuilder) : EngagementEvent(builder) {

    class ShareEventBuilder : EngagementEvent.Builder<ShareEventBuilder>() {
        override fun getName(): String {
            return name
        }

        /**
         * The only assignment is this initial value, so the event name is always share.
         */
        private var name: String = "share"

        fun contentCategory(category: String): ShareEventBuilder {
            params.putString("cfc_content_category", category)
            return this
        }

        fun contentId(id: String): ShareEventBuilder {
            params.putString("cfc_content_id", id)
            return this
        }

        /**
         * This parameter shadows the builder's name property, so the call sets only the
         * content-name param and leaves the event name unchanged.
         */
        fun contentName(name: String): ShareEventBuilder {
            params.putString("cfc_content_name", name)
            return this
        }

        fun contentSubcategory(subcategory: String): ShareEventBuilder {
            params.putString("cfc_content_subcategory", subcategory)
            return this
        }

        fun pageFindingMethod(findingMethod: String): ShareEventBuilder {
            params.putString("cfc_page_finding_method", findingMethod)
            return this
        }

        fun sharingUrl(sharingUrl: String): ShareEventBuilder {
            params.putString("cfc_sharing_url", sharingUrl)
            return this
        }

        fun build(): ShareEvent {
            return ShareEvent(this)
        }
    }
}
