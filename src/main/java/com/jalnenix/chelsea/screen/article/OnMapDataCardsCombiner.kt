/*
 * Builds a combiner that writes each index-value pair into the shared items list at its index,
 * then wraps that list with the page title.
 */
package com.jalnenix.chelsea.screen.article

import io.reactivex.functions.Function
import io.swagger.client.model.Page
import kotlin.Pair

object OnMapDataCardsCombiner {
	@JvmStatic
	fun instance(items: MutableList<Any?>, data: Page): Function<Array<Any?>, ArticleScreenPresenter.ScreenData> {
		return Function<Array<Any?>, ArticleScreenPresenter.ScreenData> { currentItems ->
			for (it in currentItems) {
				val (current, first) = it as Pair<Int, Any>
				// This mutates the caller's list in place, so the list must already hold every
				// index that arrives.
				items[current] = first
			}
			ArticleScreenPresenter.ScreenData(data.title, items)
		}
	}
}
