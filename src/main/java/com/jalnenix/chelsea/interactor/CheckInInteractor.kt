/*
 * Coordinates match check-in. observeCheckIn turns the stored check-in state into a card stream
 * through CheckInObservableMapper, and addLiveCheckInUpdates lays the live feed over such a stream
 * with CheckInCardCombiner. checkIn sends the request and hands the outcome to
 * CheckInSuccessConsumer or CheckInErrorConsumer. Those helper classes get storage, routing and
 * error parsing from this interactor's public properties.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.squareup.moshi.Moshi
import co.ix.chelsea.interactors.CheckInUserCount
import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.model.CheckInCard

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Fixture
import io.swagger.client.model.MatchCheckIn

import java.util.concurrent.TimeUnit

/**
 * Properties stay public because the consumer and mapper classes read contentInteractor,
 * userSettings, router and moshi through the interactor.
 */
class CheckInInteractor(
        val contentInteractor: ContentInteractor,
        val userSettings: UserSettings,
        val debuggableSettings: DebuggableSettings,
        val retryManager: RetryManager,
        val router: UriRouter,
        val moshi: Moshi
) {

    /**
     * The match's check-in state as a card, re-emitted whenever the stored check-ins or user
     * change.
     */
    fun observeCheckIn(matchId: Int): Observable<CheckInCard> =
            contentInteractor.getMatchCheckInState(matchId).observe()
                    .switchMap(CheckInObservableMapper<Response<MatchCheckIn>, Observable<CheckInCard>>(this))

    /**
     * Checks the user in to the match; null, and no request, when this user's check-in is already
     * stored.
     */
    fun checkIn(userId: String, match: Fixture): Disposable? {
        // The comparison with true makes a null answer count as not cached, so the request is
        // still sent.
        if (userSettings.checkIns.isCached(userId, match.id.toString()) == true) {
            return null
        }
        // The request and its retries run on the io scheduler, the result is mapped by
        // CheckInUserCount, and both consumers run on the main thread, where they navigate. The
        // caller owns the returned Disposable.
        return contentInteractor.checkInUser(match.id, userId)
                .compose(retryManager.retryProgressionSingle(1, 15, 2, TimeUnit.SECONDS))
                .map(CheckInUserCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckInSuccessConsumer<Any>(this, match), CheckInErrorConsumer(this))
    }

    /**
     * The cards of checkInObservable, with the match state taken from the live check-in feed.
     */
    fun addLiveCheckInUpdates(matchId: Int, checkInObservable: Observable<CheckInCard>): Observable<CheckInCard> =
            Observable.combineLatest(
                    contentInteractor.getMatchCheckInLive(matchId).observeLive(),
                    checkInObservable,
                    CheckInCardCombiner<Response<MatchCheckIn>, CheckInCard, CheckInCard>()
            )
}
