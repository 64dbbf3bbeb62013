/*
 * Chooses between the new and the legacy news card layout from newLayout; all other behaviour
 * comes from ContentCardDelegate.
 */
package com.jalnenix.chelsea.delegate.cards

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import io.swagger.client.model.NewsCard

class NewsCardDelegate(cardClick: OnCardClickListener, newLayout: Boolean) :
		ContentCardDelegate<NewsCard>(cardClick,
				layoutRes = if (newLayout) {
					R.layout.delegate_news_card
				} else {
					R.layout.delegate_news_card_legacy
				})
