/*
 * Firebase engagement event promo_module_viewed carrying the promo module name.
 */
package co.ix.analytics.userengagement

class PromoModuleViewed(promoModule: String, sectionL1: String, sectionL2: String) : EngagementEvent(
	"promo_module_viewed", EngagementAnalyticsParams()
		.apply {
			putString("cfc_promo_module", promoModule)
		},
	Platform.FIREBASE
) {
	
	init {
		// The top section is always matches; only the sub-levels come from the caller.
		section("matches")
		sectionL1(sectionL1)
		sectionL2(sectionL2)
	}
}
