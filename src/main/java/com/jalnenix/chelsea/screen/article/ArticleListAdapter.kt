/*
 * Paged list adapter for the article screen. It also tells a padded-divider decoration which rows
 * should get a divider, so one class serves both as the list's adapter and as the source of
 * per-row divider decisions.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.screens.common.view.paging.ListPagingAdapter
import co.ix.chelsea.screens.common.view.paging.RecyclerViewOnScrollPageListener
import com.jalnenix.chelsea.delegate.cards.RelatedNewsDelegateItem
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.ui.recycler.PaddedDividerDecoration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager

class ArticleListAdapter(
		private val adapterDelegatesManager: AdapterDelegatesManager,
		onScrollListener: RecyclerViewOnScrollPageListener,
		listAdapter: ListDelegateAdapter<Any>,
		pageListener: RecyclerViewOnScrollPageListener
) : ListPagingAdapter(listAdapter, pageListener), PaddedDividerDecoration.PaddedDividerDecoratedAdapter {

	/**
	 * Looks up the row through getItem and returns true only for related-news card rows, so
	 * headers, text, ads and every other item type get no padded divider.
	 */
	override fun isPaddedDividerNeeded(position: Int): Boolean {
		return getItem(position) is RelatedNewsDelegateItem
	}
}
