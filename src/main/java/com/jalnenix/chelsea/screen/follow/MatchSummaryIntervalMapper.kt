/*
 * Gets a match summary's refresh interval from its fixture, passing null when the response carries
 * no data.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.chelsea.model.updateInterval

object MatchSummaryIntervalMapper : (Response<MatchSummary>) -> Long? {
    override fun invoke(it: Response<MatchSummary>): Long? {
        return updateInterval(it.data?.fixture)
    }
}
