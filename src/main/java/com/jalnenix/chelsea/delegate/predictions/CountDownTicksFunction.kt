package com.jalnenix.chelsea.delegate.predictions

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Builds the per-second countdown source from gameStartSeconds, which is in epoch seconds.
 */
class CountDownTicksFunction(private val gameStartSeconds: Long) :
    Function<Unit, Observable<Long>> {
    override fun apply(unit: Unit): Observable<Long> {
        val currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val seconds = maxOf(gameStartSeconds - currentSeconds, 0)
        // Emits every epoch second from now up to gameStartSeconds inclusive. For example, now 100
        // and start 103 gives 100, 101, 102, 103. If the start has passed, emits gameStartSeconds once.
        return Observable.intervalRange(minOf(currentSeconds, gameStartSeconds), seconds + 1, 0, 1, TimeUnit.SECONDS)
    }
}
