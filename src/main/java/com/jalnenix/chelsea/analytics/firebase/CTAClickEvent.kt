/*
 * Defines a Firebase-only event named cta_click. Its builder records the call-to-action name and
 * region, and build() is the only way to create the event.
 */
package com.jalnenix.chelsea.analytics.firebase

class CTAClickEvent private constructor(builder: CTAClickEventBuilder) : EngagementEvent(builder) {

    class CTAClickEventBuilder : EngagementEvent.Builder<CTAClickEventBuilder>() {

        override val name: String = "cta_click"
        init {
            trackingPlatform(Platform.FIREBASE)
        }

        fun build() = CTAClickEvent(this)

        /**
         * Each setter returns the builder for chaining, and names longer than 100 characters are
         * cut by putString.
         */
        fun ctaName(ctaName: String) =
                apply { params.putString("cfc_cta_name", ctaName) }

        fun ctaRegion(ctaRegion: String) =
                apply { params.putString("cfc_cta_region", ctaRegion) }
    }
}
