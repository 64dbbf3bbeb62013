/*
 * Tells the paged comment feed how to move through pages: it starts from a null page and reads the
 * pointer from each page's pagination. A next page exists only when the server reports more and
 * gives a non-empty pointer.
 */
package com.jalnenix.chelsea.interactor.comments

import co.ix.chelsea.repository.base.NextPageRule
import io.swagger.client.model.GetComments

class CommentsNextPageRule : NextPageRule<GetComments, String?>(null) {

	override fun hasNextPage(item: GetComments): Boolean {
		val pagination = item.pagination
		return pagination.hasMore && !pagination.nextPagePointer.isNullOrEmpty()
	}

	override fun getNextPage(item: GetComments): String? =
		item.pagination.nextPagePointer
}
