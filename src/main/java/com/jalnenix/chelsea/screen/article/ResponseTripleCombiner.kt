/*
 * A shared Function3 that bundles the feed response, the conversation-info response and the
 * favorites flag into a Triple, unchanged.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.repository.base.Response
import io.reactivex.functions.Function3

object ResponseTripleCombiner {
	@JvmStatic
	val instance: Function3<Response<*>, Response<*>, Boolean, Triple<Response<*>, Response<*>, Boolean>> =
		Function3 { feed, conversationInfo, inFavorites -> Triple(feed, conversationInfo, inFavorites) }
}
