/*
 * Runs once auth data arrives for the full profile screen: it attaches the view to the presenter,
 * tracks the screen and updates the title. When the new Braze events switch is on, it also sends a
 * profile-opened event with a UTC timestamp.
 */
package com.jalnenix.chelsea.screen.fullprofile

import co.ix.analytics.braze.BrazeEvent
import co.ix.chelsea.auth.gigya.AuthData
import com.google.gson.internal.bind.util.ISO8601Utils
import java.util.Date
import java.util.TimeZone

class FullProfileScreenPresenterAuthCallback(presenter: FullProfileScreenPresenter,
											 view: FullProfileScreenContract.View)
	: (AuthData) -> Unit {

	private val presenter: FullProfileScreenPresenter
	private val view: FullProfileScreenContract.View

	init {
		this.presenter = presenter
		this.view = view
	}

	override fun invoke(p1: AuthData) {
		presenter.attachProfileView(view)
		presenter.trackScreen(true)
		view.updateTitle(true)
		if (presenter.debuggableSettings.newBrazeEventsEnabled) {
			// The flag is read before it is cleared, so only the first opening reports true.
			val isFirstTimeOpened = presenter.userSettings.isFirstTimeUserProfileOpened
			presenter.userSettings.isFirstTimeUserProfileOpened = false
			presenter.brazeAnalytics.trackEvent(BrazeEvent.UserProfileOpened(isFirstTimeOpened,
					ISO8601Utils.format(Date(), true, TimeZone.getTimeZone("UTC"))))
		}
	}
}
