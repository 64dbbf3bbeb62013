/*
 * Builds an RxJava function that tags every emitted value with one fixed index.
 */
package com.jalnenix.chelsea.screen.article

import io.reactivex.functions.Function
import kotlin.Pair

object IndexedPairMapper {
	@JvmStatic
	fun instance(index: Int): Function<Any?, Pair<Int?, Any?>> {
		return Function { Pair(index, it) }
	}
}
