/*
 * Tags any value with a fixed list position as a Pair, the shape DisplayCardsMerger casts to.
 */
package com.jalnenix.chelsea.screen.follow

import io.reactivex.functions.Function
import kotlin.Pair

class IndexedPairMapper(private val position : Int) : Function<Any, Pair<Int, Any>> {
    override fun apply(it : Any) = Pair(position, it)
}
