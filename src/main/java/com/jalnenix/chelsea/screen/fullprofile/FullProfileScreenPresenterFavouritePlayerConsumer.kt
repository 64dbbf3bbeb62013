/*
 * Handles a RegisterPurchase result. It always sends a FavouritePlayerSelected Braze event for the
 * player id given at construction. When the new events switch is on, it also saves that id through
 * Braze analytics. It then refreshes the presenter.
 */
package com.jalnenix.chelsea.screen.fullprofile

import co.ix.analytics.braze.BrazeEvent
import io.reactivex.functions.Consumer
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.RegisterPurchase

class FavouritePlayerConsumer(private val playerId: Int,
							  private val presenter: FullProfileScreenPresenter,
							  roster: PlayerRoster?)
	: Consumer<RegisterPurchase> {

	override fun accept(t: RegisterPurchase?) {
		presenter.brazeAnalytics.trackEvent(BrazeEvent.FavouritePlayerSelected(playerId))
		if (presenter.debuggableSettings.newBrazeEventsEnabled) {
			presenter.brazeAnalytics.saveSelectedFavouritePlayer(playerId)
		}
		presenter.refresh()
	}
}
