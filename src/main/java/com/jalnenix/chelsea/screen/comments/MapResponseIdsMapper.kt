/*
 * Turns comment reports into a set of comment ids; repeated ids appear once.
 */
package com.jalnenix.chelsea.screen.comments

import com.jalnenix.chelsea.storage.CommentReport
import io.reactivex.functions.Function

object MapResponseIdsMapper : Function<Any?, Set<String>> {
	override fun apply(t: Any?): Set<String> =
		(t as List<CommentReport>).map { it.commentId }.toSet()
}
