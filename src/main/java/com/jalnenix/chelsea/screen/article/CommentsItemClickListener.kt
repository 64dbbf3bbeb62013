/*
 * Click listener for string rows that routes every click to the article presenter's comments
 * handler.
 */
package com.jalnenix.chelsea.screen.article

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.ads.AdsManager
import com.jalnenix.chelsea.screen.follow.RiddleViewPool
import com.jalnenix.chelsea.web.InterceptUrlWebViewClient
import com.jalnenix.common.base.adapter.OnItemClickListener
import com.jalnenix.common.base.provider.StringDelegateItem

class CommentsItemClickListener<T>(
		private val presenter: ArticleScreenContract.Presenter,
		decoration: RecyclerView.ItemDecoration,
		adsManager: AdsManager,
		riddleViewPool: RiddleViewPool,
		webClient: InterceptUrlWebViewClient
) : OnItemClickListener<StringDelegateItem> {
	/**
	 * Ignores both the clicked item and the view: every click calls onCommentsClicked with false,
	 * while the header delegate's reference lets the header choose the flag.
	 */
	override fun onItemClick(item: StringDelegateItem, view: View) {
		presenter.onCommentsClicked(false)
	}
}
