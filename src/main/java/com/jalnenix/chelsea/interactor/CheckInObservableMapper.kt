/*
 * Used in a switchMap, it turns each stored check-in response into a card stream, so a new
 * response replaces the previous storage subscription. Without data, it gives one fixed card; with
 * data, it follows the user's cached check-ins and user info in storage.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.auth.gigya.CheckInsReference
import co.ix.chelsea.auth.gigya.CheckedInCombiner
import co.ix.chelsea.auth.gigya.CheckedInObserveFunction
import co.ix.chelsea.auth.gigya.CheckedInUserInfoReference
import co.ix.chelsea.auth.gigya.UserInfo
import co.ix.chelsea.auth.gigya.UsersCachedIds
import co.ix.chelsea.repository.base.Response

import com.jalnenix.chelsea.model.CheckInCard

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.swagger.client.model.MatchCheckIn

class CheckInObservableMapper<T, R>(private val interactor: CheckInInteractor) : Function<T, R> {

	override fun apply(t: T): R {
		val matchCheckIn = (t as Response<*>).data as MatchCheckIn?
		return when (matchCheckIn) {
			// A missing MatchCheckIn yields a single unchecked card in GENERAL state, and that
			// stream then completes.
			null -> Observable.just(CheckInCard(MatchCheckIn(null, MatchCheckIn.StateEnum.GENERAL, null, null), false)) as R
			else -> {
				interactor.userSettings.run {
					val matchId = matchCheckIn.match?.id.toString()
					val observeCheckedInCheckInsProperty = CheckInsReference(this)
					val usersCachesObservable = storage
							.observe(
									key(observeCheckedInCheckInsProperty),
									UsersCachedIds::class.java
							)
							.map(CheckedInObserveFunction(observeCheckedInCheckInsProperty))
					val userInfoProperty = CheckedInUserInfoReference(interactor.userSettings)
					val userInfoObservable = storage
							.observe(
									interactor.userSettings.key(userInfoProperty),
									UserInfo::class.java
							)
					// combineLatest waits until both storage streams have emitted, then emits on
					// every change. CheckedInCombiner must yield a Boolean, since
					// CheckInCardMapper casts its input to Boolean.
					Observable.combineLatest(usersCachesObservable, userInfoObservable, CheckedInCombiner(matchId))
							.map(CheckInCardMapper<Any, Any>(matchCheckIn)) as R
				}

			}

		}
	}
}
