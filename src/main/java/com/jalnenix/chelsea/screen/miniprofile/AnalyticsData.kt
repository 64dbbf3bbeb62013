/*
 * Carries a required section plus three optional section strings defaulting to null.
 */
package com.jalnenix.chelsea.screen.miniprofile

data class AnalyticsData(
    val section: String,
    val sectionL1: String? = null,
    val sectionL2: String? = null,
    val sectionL3: String? = null
)
