/*
 * Result of ScreensMapper.convert: the screen names, optional section levels, and whether the
 * sections overwrite existing values.
 */
package co.ix.analytics.userengagement.mapper

data class ScreenData(
        val screenName: String,
        val screenClass: String,
        val section: String?,
        val sectionL1: String?,
        val sectionL2: String?,
        val forceSectionValues: Boolean)
