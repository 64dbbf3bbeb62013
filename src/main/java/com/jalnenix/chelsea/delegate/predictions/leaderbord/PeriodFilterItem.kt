/*
 * Carries the period whose filter view is shown as selected.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import io.swagger.client.model.PredictionsLeaderboardPeriod

data class PeriodFilterItem(
        val period: PredictionsLeaderboardPeriod
)
