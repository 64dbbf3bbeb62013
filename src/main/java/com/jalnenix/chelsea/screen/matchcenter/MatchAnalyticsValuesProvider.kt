/*
 * Holds bootstrap data and two mutable section labels for analytics.
 */
package com.jalnenix.chelsea.screen.matchcenter

import io.swagger.client.model.MultilangBootstrap

class MatchAnalyticsValuesProvider(val bootstrap: MultilangBootstrap) {
	var sectionL1: String? = null
	var sectionL2: String? = null
}
