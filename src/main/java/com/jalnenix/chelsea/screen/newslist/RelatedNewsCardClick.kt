/*
 * Click handler that opens the article for a related-news card through the presenter's router.
 */
package com.jalnenix.chelsea.screen.newslist

import co.ix.chelsea.screens.common.navigation.base.navigate
import com.jalnenix.chelsea.delegate.cards.RelatedNewsDelegateItem
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration

class RelatedNewsCardClick(private val receiver: NewsListScreenPresenter) :
  (RelatedNewsDelegateItem) -> Unit {
  override fun invoke(item: RelatedNewsDelegateItem) {
    // Cards without a contentPath do nothing, and a null title becomes an empty string.
    item.contentPath?.let { path ->
      receiver.router.navigate(ArticleConfiguration(path, item.title ?: ""))
    }
  }
}
