/*
 * Pairs a match summary with its check-in count, which may be null.
 */
package com.jalnenix.chelsea.screen.matchcenter

import com.jalnenix.chelsea.model.MatchSummary

data class MatchSummaryWrapper(
        val summary: MatchSummary,
        override val checkInCount: Int?
) : CheckInCountHolder()
