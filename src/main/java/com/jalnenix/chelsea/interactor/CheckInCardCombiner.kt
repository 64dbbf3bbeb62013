/*
 * Merges a live check-in response with the latest card. When the response has data, a new card
 * takes that MatchCheckIn and keeps the old card's checked flag; otherwise the card passes through
 * unchanged.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.Response

import com.jalnenix.chelsea.model.CheckInCard

import io.reactivex.functions.BiFunction
import io.swagger.client.model.MatchCheckIn

class CheckInCardCombiner<T1, T2, R> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        val checkInCard = (t2 as CheckInCard)
        var checkInCard2: CheckInCard = checkInCard
        if (((t1 as Response<*>).data as MatchCheckIn?) != null) {
            checkInCard2 = CheckInCard(t1.data as MatchCheckIn, checkInCard.checked)
        }
        return checkInCard2 as R
    }
}
