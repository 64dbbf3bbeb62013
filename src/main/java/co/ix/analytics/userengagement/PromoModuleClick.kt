/*
 * Firebase engagement event promo_module_click carrying the promo module name and the section
 * hierarchy.
 */
package co.ix.analytics.userengagement

class PromoModuleClick(promoModule: String, section: String, sectionL1: String?, sectionL2: String?) :
	EngagementEvent(
		"promo_module_click", EngagementAnalyticsParams()
			.apply {
				putString("cfc_promo_module", promoModule)
			},
		Platform.FIREBASE
	) {
	
	init {
		section(section)
		// The sub-levels are optional, so a null argument leaves that level unset.
		if (sectionL1 != null) {
			sectionL1(sectionL1)
		}
		if (sectionL2 != null) {
			sectionL2(sectionL2)
		}
	}
}
