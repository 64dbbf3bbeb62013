/*
 * Defines the settings view, which only receives a mixed list of rows, and the presenter's
 * handlers for the clicks and choices those rows report.
 */
package com.jalnenix.chelsea.screen.settings

import com.jalnenix.common.base.mvp.MvpPresenter

interface SettingsScreenContract {

	interface View {

		fun setItems(items: List<Any>)
	}

	interface Presenter : MvpPresenter<View> {

		fun onOptionClicked(option: SettingsOption)

		fun onLogoutClicked()

		fun onEnvironmentSelected(environment: String)

		fun onLanguageOptionClicked()
	}
}
