/*
 * Holds a required section plus three optional sub-levels, each defaulting to null.
 */
package co.ix.chelsea.screens.miniprofile

data class AnalyticsData(val section: String,
                         val sectionL1: String? = null,
                         val sectionL2: String? = null,
                         val sectionL3: String? = null)
