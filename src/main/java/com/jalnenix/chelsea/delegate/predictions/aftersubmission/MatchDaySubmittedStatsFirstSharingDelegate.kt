/*
 * Specializes the sharing delegate to MatchDaySubmittedStatsFirstItem and forwards the share
 * callback unchanged, adding no behaviour.
 */
package com.jalnenix.chelsea.delegate.predictions.aftersubmission

import io.swagger.client.model.Image

class MatchDaySubmittedStatsFirstSharingDelegate(
	onShareClickListener: (title: String, description: String, image: Image?) -> Unit
) : MatchDaySubmittedStatsSharingDelegate<MatchDaySubmittedStatsFirstItem>(onShareClickListener)
