/*
 * Wraps the screen data in a Response and reports the feed and conversation-info errors together
 * as one CompositeException.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.repository.base.Response
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

object ResponseCompositeMapper {
	@JvmStatic
	fun instance(feedResponse: Response<*>, conversationInfoResponse: Response<*>): Function<ArticleScreenPresenter.ScreenData, Response<ArticleScreenPresenter.ScreenData>> {
		return Function { Response(it, CompositeException(feedResponse.error, conversationInfoResponse.error)) }
	}
}
