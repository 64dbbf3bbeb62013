package co.ix.analytics.userengagement.mapper

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ScreenTracker

class AnalyticsParamsMapper(private val screensMapper: ScreensMapper) {

    /**
     * Fills the passed-in params and returns that same instance. screen_name comes from the title
     * argument, not from the mapped ScreenData. Only the three cfc_section keys depend on
     * forceSectionValues.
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
        return params
    }

}
