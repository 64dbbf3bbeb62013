package com.jalnenix.chelsea.screen.matchdaypredictor

import io.swagger.client.model.MultilangBootstrap

/**
 * Both values stay null, and so are left out of tracking, until assigned.
 */
class PredictorAnalyticsValuesProvider(val bootstrap: MultilangBootstrap) {

    /* Value for the "cfc_section_l1" analytics parameter (results) */
    var resultsSectionL1: String? = null

    /* Value for the "cfc_section_l1" analytics parameter */
    var sectionL1: String? = null

}
