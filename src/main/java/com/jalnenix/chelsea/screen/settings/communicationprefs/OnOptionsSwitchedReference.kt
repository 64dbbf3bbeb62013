/*
 * Adapts the presenter to the (CommunicationSettingOption) -> Unit callback the row delegate
 * expects, forwarding each switched option unchanged.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

class OnOptionsSwitchedReference(private val presenter: CommunicationPreferencesScreenContract.Presenter) : (CommunicationSettingOption) -> Unit {
	override fun invoke(option: CommunicationSettingOption) {
		presenter.onOptionsSwitched(option)
	}
}
