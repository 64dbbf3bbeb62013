/*
 * Runs after a successful check-in: it reloads the match's check-in state, records the match as
 * checked in for the current user, and opens the check-in information screen.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.screens.common.navigation.base.navigate

import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenContract

import io.reactivex.functions.Consumer
import io.swagger.client.model.Fixture

class CheckInSuccessConsumer<T>(
        private val interactor: CheckInInteractor,
        private val match: Fixture
)
    : Consumer<Any> {

    override fun accept(t: Any) {
        interactor.apply {
            // The cached state is dropped before refresh is called; a fixture without an id fails
            // at the !!.
            contentInteractor.getMatchCheckInState(match.id!!).cachedValue = null
            contentInteractor.getMatchCheckInState(match.id!!).refresh()
            userSettings.apply {
                // The id is recorded only when user info has a user id; checkIn reads this record
                // to skip repeated requests.
                userInfo?.userId?.let { userId ->
                    checkIns = checkIns.cacheId(userId, match.id.toString())
                }
            }
            router.navigate(MatchCheckInInformationScreenContract.Configuration(match.id, true))
        }
    }
}
