/*
 * Supplies the live-stream card. A cached, periodically refreshed feed of cards is narrowed to the
 * one card acceptable under the user's personalization settings, a debug stub may override it, and
 * repeats of the same card are dropped. observeNotClosed then hides the card whose id matches the
 * last closed stream id kept in user settings, which setLastClosedStreamId updates. It also
 * queries a stream's schedule status and registers paywall purchases with the backend.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedLiveFeed
import co.ix.chelsea.repository.base.Response

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.common.storage.observeOptional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.api.SportApi
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.LiveStreamScheduleParameter
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams
import com.jalnenix.chelsea.model.getPersonalizationAcceptableCard

class LiveStreamInteractor(
        val sportApi: SportApi,
        val lambdaCDNApi: LambdaCDNApi,
        private val lang: String,
        refreshInterval: Long,
        val userSettings: UserSettings,
        private val debuggableSettings: DebuggableSettings
) : BaseInteractor(refreshInterval = refreshInterval) {
    /**
     * Built lazily on first use, so the feed is created once with the interactor's expiry and
     * refresh timings and then reused.
     */
    val liveStream: CachedLiveFeed<List<LiveStreamCard>> by lazy {
        CachedLiveFeed(sportApi.targetedLiveStream(lang, "v3"), expireAfterMillis, refreshInterval, ignoreCache = false)
    }

    fun getLiveStreamStatus(liveStreamScheduleParameterStreams: LiveStreamScheduleParameterStreams, userId: String): Single<LiveStreamScheduleStatusStreams> {
        val body = LiveStreamScheduleParameter(listOf(liveStreamScheduleParameterStreams))
        // Sends a one-stream request and keeps only the first returned stream; an empty streams
        // list makes first() throw, which fails the Single.
        return lambdaCDNApi.liveStreamScheduleStatus(body, userId).map {
            it.streams.first()
        }
    }

    fun observe(): Observable<Response<LiveStreamCard>> {
        return liveStream.observeLive().map {
            val card = it.data?.let { data ->
                data.getPersonalizationAcceptableCard(userSettings)
            }
            val stubbed = debuggableSettings.stubbedLiveCard
            // A stubbed debug card wins and drops any error; otherwise the feed's error is kept
            // with or without a card.
            when {
                stubbed != null -> Response<LiveStreamCard>(stubbed, null)
                card != null -> Response<LiveStreamCard>(card, it.error)
                else -> Response<LiveStreamCard>(null, it.error)
            }
        }.distinctUntilChanged(Function<Response<LiveStreamCard>, LiveStreamCard?> {
            it.data
        })
    }

    /**
     * The live card, with the one the user closed hidden.
     */
    fun observeNotClosed(): Observable<Response<LiveStreamCard>> =
        Observable.combineLatest(observe(), userSettings.observeOptional { it::lastClosedStreamId }, ClosedStreamCombiner())

    fun setLastClosedStreamId(id: String) {
        userSettings.lastClosedStreamId = id
    }

    /**
     * Registers a bought stream with the backend; the receipt is the purchase's order id.
     */
    fun registerPaywallPurchase(userToken: String, channelId: String, priceTier: String, price: String, currency: String, receipt: String): Completable =
        lambdaCDNApi.registerPaywallPurchase(userToken, channelId, priceTier, price, currency, receipt, "Android").ignoreElement()
}
