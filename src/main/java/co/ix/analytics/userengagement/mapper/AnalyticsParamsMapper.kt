/*
 * Turns screen-tracking data into analytics parameter bundles. convertStateToParams asks the
 * injected ScreensMapper for a ScreenData and writes the screen name, class and section values
 * into the bundle the caller passes in. convertScreenParamsToFirebase builds a new bundle by
 * renaming a fixed set of keys.
 */
package co.ix.analytics.userengagement.mapper

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ScreenTracker

class AnalyticsParamsMapper(private val screensMapper: ScreensMapper) {

    /**
     * screen_name comes from the title argument; the screenName field of the converted ScreenData
     * is not read here.
     */
    fun convertStateToParams(adobeState: ScreenTracker.State, title: String,
                             params: EngagementAnalyticsParams): EngagementAnalyticsParams {
        val convertedState = screensMapper.convert(adobeState)
        params.apply {
            putString("screen_name", title)
            putString("screen_class", convertedState.screenClass)

            // cfc_section related params are overwritten when convertedState forces its section values
            if (convertedState.forceSectionValues) {
                overwrite("cfc_section", convertedState.section)
                overwrite("cfc_section_l1", convertedState.sectionL1)
                overwrite("cfc_section_l2", convertedState.sectionL2)
            } else {
                putIfExists("cfc_section", convertedState.section)
                putIfExists("cfc_section_l1", convertedState.sectionL1)
                putIfExists("cfc_section_l2", convertedState.sectionL2)
            }
        }
        // This is the same instance the caller passed in, so the caller's reference already holds
        // the new values.
        return params
    }

    /**
     * Copies only the listed screen fields, under their cfc_ names; every other field is left out.
     */
    fun convertScreenParamsToFirebase(fields: Map<String, String>): EngagementAnalyticsParams =
        EngagementAnalyticsParams().apply {
            // For example, {"cfcData.pageInfo.siteSection" to "news", "foo" to "x"} yields only
            // cfc_section = "news", because "foo" maps to null and ?.let skips it. The chat keys
            // keep their own names.
            fields.forEach { (key, value) ->
                when (key) {
                    "cfcData.pageInfo.siteSection" -> "cfc_section"
                    "cfcData.pageInfo.subSection" -> "cfc_section_l1"
                    "cfcData.pageInfo.subSectionL2" -> "cfc_section_l2"
                    "cfcData.pageInfo.subSectionL3" -> "cfc_section_l3"
                    "cfcData.pageInfo.contentPublishDate" -> "cfc_content_date"
                    "cfcData.pageInfo.contentType" -> "cfc_content_type"
                    "cfcData.pageInfo.contentCategory" -> "cfc_content_category"
                    "cfcData.pageInfo.contentSubCategory" -> "cfc_content_subcategory"
                    "cfcData.pageInfo.author" -> "cfc_content_author"
                    "cfc_chat_category" -> "cfc_chat_category"
                    "cfc_chat_subcategory" -> "cfc_chat_subcategory"
                    "cfcData.pageInfo.findingMethod" -> "cfc_page_finding_method"
                    "cfcData.pageInfo.sponsorName" -> "cfc_sponsor_name"
                    "cfcData.pageInfo.contentTitle" -> "cfc_content_name"
                    "cfcData.pageInfo.contentId" -> "cfc_content_id"
                    "cfcData.match.id" -> "cfc_match_id"
                    "cfcData.userInfo.loggedInStatus" -> "cfc_login_status"
                    "cfcData.login.method" -> "cfc_login_method"
                    "cfcData.login.social" -> "cfc_login_social"
                    else -> null
                }?.let { newKey -> putString(newKey, value) }
            }
        }

}
