/*
 * Stats-card binding specialised to MatchDaySubmittedStatsSecondItem; it passes the share callback
 * through unchanged.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import io.swagger.client.model.Image

class MatchDaySubmittedStatsSecondSharingDelegate(
    onShareClickListener: (title: String, shareText: String, image: Image) -> Unit
) : MatchDaySubmittedStatsSharingDelegate<MatchDaySubmittedStatsSecondItem>(onShareClickListener)
