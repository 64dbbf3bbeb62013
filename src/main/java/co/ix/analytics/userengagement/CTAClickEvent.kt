/*
 * Firebase-only "cta_click" event: builder() returns a builder whose setters write the CTA name
 * and region, each cut to 100 characters, and build() wraps that builder in the event.
 */
package co.ix.analytics.userengagement

class CTAClickEvent(builder: CTAClickEventBuilder) : EngagementEvent(builder) {

    companion object {
        fun builder() = CTAClickEventBuilder()
    }

    class CTAClickEventBuilder : Builder<CTAClickEventBuilder>() {
        override val name = "cta_click"

        init {
            trackingPlatform(Platform.FIREBASE)
        }

        fun build() = CTAClickEvent(this)

        fun ctaName(ctaName: String) = this.apply { params.putString("cfc_cta_name", ctaName) }

        fun ctaRegion(ctaRegion: String) = this.apply { params.putString("cfc_cta_region", ctaRegion) }
    }
}
