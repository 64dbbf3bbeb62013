/*
 * Collapses a list of comment reports into the set of their comment ids, dropping duplicates.
 */
package com.jalnenix.chelsea.screen.comments

import com.jalnenix.chelsea.storage.CommentReport
import io.reactivex.functions.Function

object CommentIdsMapper : Function<Any?, Set<String>> {
	override fun apply(t: Any?): Set<String> =
		(t as List<CommentReport>).map { it.commentId }.toSet()
}
