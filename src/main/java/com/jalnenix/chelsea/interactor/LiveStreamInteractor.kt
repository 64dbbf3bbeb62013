package com.jalnenix.chelsea.interactor

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedLiveFeed
import co.ix.chelsea.repository.base.Response

import com.jalnenix.chelsea.debug.DebuggableSettings

import io.reactivex.Observable
import io.reactivex.Single
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.api.SportApi
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.LiveStreamScheduleParameter
import io.swagger.client.model.LiveStreamScheduleStatus
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams
import com.jalnenix.chelsea.model.getPersonalizationAcceptableCard

class LiveStreamInteractor(
        val sportApi: SportApi,
        val lambdaCDNApi: LambdaCDNApi,
        private val lang: String,
        refreshInterval: Long,
        private val userSettings: UserSettings,
        private val debuggableSettings: DebuggableSettings
) : BaseInteractor(refreshInterval = refreshInterval) {
    /**
     * Created on first use; the cached feed refreshes every refreshInterval and expires after
     * expireAfterMillis.
     */
    val liveStream: CachedLiveFeed<List<LiveStreamCard>> by lazy {
        CachedLiveFeed(sportApi.targetedLiveStream(lang, "v3"), expireAfterMillis, refreshInterval)
    }

    fun liveStreamScheduleStatus(parameter: LiveStreamScheduleParameter, userId: String?): Single<LiveStreamScheduleStatus> =
        lambdaCDNApi.liveStreamScheduleStatus(parameter, userId)

    fun getLiveStreamStatus(liveStreamScheduleParameterStreams: LiveStreamScheduleParameterStreams, userId: String): Single<LiveStreamScheduleStatusStreams> {
        val body = LiveStreamScheduleParameter(listOf(liveStreamScheduleParameterStreams))
        // first() throws on an empty streams list, which turns into an error of the returned
        // Single.
        return lambdaCDNApi.liveStreamScheduleStatus(body, userId).map {
            it.streams.first()
        }
    }

    fun observe(): Observable<Response<LiveStreamCard>> {
        return liveStream.observeLive().map<Response<LiveStreamCard>> {
            val card = it.data?.let { data ->
                data.getPersonalizationAcceptableCard(userSettings)
            }
            // A debug stub card overrides the feed entirely and discards any feed error.
            val stubbed = debuggableSettings.stubbedLiveCard
            when {
                stubbed != null -> Response(stubbed, null)
                // A card rejected for personalization is emitted as null data, keeping the feed
                // error.
                card != null -> Response(card, it.error)
                else -> Response(null, it.error)
            }
        }.distinctUntilChanged { previous, next ->
            previous.data == next.data
        }
    }
}
