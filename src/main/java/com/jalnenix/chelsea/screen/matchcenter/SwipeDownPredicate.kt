/*
 * Rx predicate that lets through only swipe events whose direction is down.
 */
package com.jalnenix.chelsea.screen.matchcenter

import com.jalnenix.chelsea.view.swipe.SwipeDetector
import io.reactivex.functions.Predicate

object SwipeDownPredicate : Predicate<SwipeDetector.Direction> {
    override fun test(it: SwipeDetector.Direction): Boolean = it == SwipeDetector.Direction.DOWN
}
