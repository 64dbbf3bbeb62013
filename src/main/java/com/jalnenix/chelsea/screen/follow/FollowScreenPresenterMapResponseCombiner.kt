/*
 * Zips a follow response with a live-stream card response. When follow data exists, its hero cards
 * become a one-item list holding the card, or stay unchanged if no card arrived. The follow error
 * takes precedence.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.repository.base.Response

import io.reactivex.functions.BiFunction
import io.swagger.client.model.Follow
import io.swagger.client.model.LiveStreamCard

class FollowScreenPresenterMapResponseCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
    override fun apply(followResponse: T1, videoResponse: T2): R {
        followResponse as Response<Follow?>
        videoResponse as Response<LiveStreamCard>
        val combinedData = followResponse.data?.let { follow ->
            follow.copy(heroCards = videoResponse.data?.let { listOf(it) } ?: follow.heroCards)
        }
        return Response(combinedData, followResponse.error ?: videoResponse.error) as R
    }
}
