/*
 * Wraps the fixed MatchCheckIn and each incoming Boolean into a CheckInCard; a null Boolean fails
 * at the !!.
 */
package com.jalnenix.chelsea.interactor

import com.jalnenix.chelsea.model.CheckInCard

import io.reactivex.functions.Function
import io.swagger.client.model.MatchCheckIn

class CheckInCardMapper<T, R>(private val matchCheckIn: MatchCheckIn) : Function<T, R> {
    override fun apply(t: T): R {
        return CheckInCard(matchCheckIn, (t as Boolean?)!!) as R
    }
}
