/*
 * Wraps presenter.sortBy as a (CommentsSorting) -> Unit callback so the sort selector row can
 * change ordering.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.CommentsSorting

internal class SortByReference(private val presenter: CommentsScreenContract.Presenter) : (CommentsSorting) -> Unit {
    override fun invoke(sorting: CommentsSorting) {
        presenter.sortBy(sorting)
    }
}
