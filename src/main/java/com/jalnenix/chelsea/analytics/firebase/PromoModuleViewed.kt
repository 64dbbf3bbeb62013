/*
 * Firebase promo_module_viewed event that always sits in the matches section, with both
 * sub-sections required and always set.
 */
package com.jalnenix.chelsea.analytics.firebase

class PromoModuleViewed(
    promoModule: String,
    sectionL1: String,
    sectionL2: String
) : EngagementEvent(
    name = "promo_module_viewed",
    platform = EngagementEvent.Platform.FIREBASE,
    params = EngagementAnalyticsParams().apply {
        putString("cfc_promo_module", promoModule)
    }
) {
    init {
        section("matches")
        sectionL1(sectionL1)
        sectionL2(sectionL2)
    }
}
