/*
 * Defines the MVP contract for the communication preferences screen: a navigation configuration
 * that opens it inside MenuNavigationActivity, a view that receives list rows, and a presenter
 * that is told about switch changes.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter

interface CommunicationPreferencesScreenContract {

	@Uris("//communication-preferences")
	data class Configuration(val userId: String) : UriConfiguration() {
		override val containerActivity = MenuNavigationActivity::class.java
	}

	interface View : LoadingView {
		/**
		 * Items are typed Any so the delegate adapter can choose a row delegate per item; the
		 * presenter supplies CommunicationSettingOption lists.
		 */
		fun setItems(items: List<Any>)
	}

	interface Presenter : MvpPresenter<View> {
		fun onOptionsSwitched(option: CommunicationSettingOption)
	}
}
