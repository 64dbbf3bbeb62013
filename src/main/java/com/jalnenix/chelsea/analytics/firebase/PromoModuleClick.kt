/*
 * Firebase promo_module_click event. The promo module name goes into fresh params, then the
 * required section and each non-null sub-section are added.
 */
package com.jalnenix.chelsea.analytics.firebase

class PromoModuleClick(
    promoModule: String,
    section: String,
    sectionL1: String?,
    sectionL2: String?
) : EngagementEvent(
    name = "promo_module_click",
    platform = EngagementEvent.Platform.FIREBASE,
    params = EngagementAnalyticsParams().apply {
        putString("cfc_promo_module", promoModule)
    }
) {

    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
    }
}
