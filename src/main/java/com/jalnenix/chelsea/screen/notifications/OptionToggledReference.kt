/*
 * Function object that forwards each toggled option to the presenter's onOptionToggled.
 */
package com.jalnenix.chelsea.screen.notifications

class OptionToggledReference(
    private val presenter: NotificationsScreenContract.Presenter
) : (NotificationSettingOption) -> Unit {

    override fun invoke(p1: NotificationSettingOption) {
        presenter.onOptionToggled(p1)
    }
}
