/*
 * Combines a live-card response with the user's last closed stream id: when the ids match, it
 * returns a response with no card but the same error, and otherwise the original response
 * unchanged.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.Response

import com.gojuno.koptional.Optional

import io.reactivex.functions.BiFunction
import io.swagger.client.model.LiveStreamCard

@Suppress("UNCHECKED_CAST")
class ClosedStreamCombiner<T1, T2, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        val response = t1 as Response<LiveStreamCard>
        val closedId = (t2 as Optional<String>).toNullable()
        return (if (response.data?.id == closedId) Response<LiveStreamCard>(null, response.error) else response) as R
    }
}
