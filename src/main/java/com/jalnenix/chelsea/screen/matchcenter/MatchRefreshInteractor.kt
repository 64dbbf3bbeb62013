/*
 * Forces fresh data for one fixture by refreshing its cached scoreboard feed and its check-in
 * state.
 */
package com.jalnenix.chelsea.screen.matchcenter

import co.ix.chelsea.repository.base.CachedLiveFeed
import com.jalnenix.chelsea.interactor.CheckInInteractor
import com.jalnenix.chelsea.interactor.SportInteractor

class MatchRefreshInteractor(val sportInteractor: SportInteractor, val checkInInteractor: CheckInInteractor) {
    /**
     * The scoreboard entry must be a CachedLiveFeed, or the cast throws.
     */
    fun refresh(fixtureId: Int) {
        (sportInteractor.scoreboard.get(fixtureId) as CachedLiveFeed<*>).refresh()
        checkInInteractor.contentInteractor.getMatchCheckInState(fixtureId).cachedValue = null
        checkInInteractor.contentInteractor.getMatchCheckInState(fixtureId).refresh()
    }
}
