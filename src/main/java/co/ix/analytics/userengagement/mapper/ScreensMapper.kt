/*
 * Contract for turning a ScreenTracker state into the ScreenData that AnalyticsParamsMapper writes
 * out.
 */
package co.ix.analytics.userengagement.mapper

import co.ix.analytics.userengagement.ScreenTracker

interface ScreensMapper {
    fun convert(adobeState: ScreenTracker.State): ScreenData
}
