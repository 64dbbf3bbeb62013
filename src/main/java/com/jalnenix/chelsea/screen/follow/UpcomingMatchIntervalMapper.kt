/*
 * Gives the upcoming match's refresh interval, or null when the response has no data or no
 * upcoming match.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.repository.base.Response
import io.swagger.client.model.Matches
import com.jalnenix.chelsea.model.updateInterval

object UpcomingMatchIntervalMapper : (Response<Matches>) -> Long? {
    override fun invoke(it: Response<Matches>): Long? {
        return it.data?.upcomingMatch?.let { updateInterval(it) }
    }
}
