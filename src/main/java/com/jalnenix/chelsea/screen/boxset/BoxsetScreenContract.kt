/*
 * Defines the box set screen's routing configuration and its view-presenter pair. Configuration is
 * reached by the "//boxset" URI and opens inside MenuNavigationActivity. The presenter pushes
 * mixed list items, the title and the share-icon state to the View. The View, through click
 * adapters, sends box set, video, comment, hero and share taps back to the Presenter.
 */
package com.jalnenix.chelsea.screen.boxset

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.screen.boxset.item.BoxsetWrapper
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets

interface BoxsetScreenContract {

	@Uris(uri = "//boxset")
	class Configuration(
			val contentPath: String,
			val findingMethod: String? = null
	) : UriConfiguration() {
		override val containerActivity = MenuNavigationActivity::class.java
	}

	interface View : LoadingView {

		/**
		 * Items are of mixed types; the adapter delegates pick a row type for each item.
		 */
		fun setItems(items: List<Any>)

		fun setTitle(title: String)

		fun showSharing(show: Boolean)
	}

	interface Presenter : MvpPresenter<View> {

		fun onBoxsetClick(boxset: Boxset, featuredBoxset: FeaturedBoxsets)

		fun onShareClick()

		fun onVideoItemClick(item: VideoItem)

		fun onCommentClick(item: VideoItem)

		fun onHeroShowMoreClick(wrapper: BoxsetWrapper)
	}

}
