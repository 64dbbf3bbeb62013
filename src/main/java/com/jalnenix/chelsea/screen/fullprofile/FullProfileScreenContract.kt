/*
 * Declares the two sides of the full profile screen's MVP pairing. The view shows a flat item list
 * and a separate favourite-player selector, whose showing, loading state, items and closing are
 * each set by their own calls. The presenter receives the screen's clicks and selections, carrying
 * the roster, player or section data involved.
 */
package com.jalnenix.chelsea.screen.fullprofile

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerSelectorData
import com.jalnenix.chelsea.screen.fullprofile.delegates.NoDataInSection
import com.jalnenix.chelsea.screen.fullprofile.delegates.SupportersClubData
import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.ProfileInfoPlayer

class FullProfileScreenContract {

	interface View : LoadingView {
		/**
		 * Items are typed as Any, so the list can mix rows of different model types.
		 */
		fun setItems(items: List<Any>)
		fun showFavouritePlayerSelector()
		fun setFavouritePlayerSelectorItems(data: FavouritePlayerSelectorData)
		fun showFavouritePlayerSelectorLoading(show: Boolean)
		fun closeFavouritePlayerSelector()
		/**
		 * Chooses between the own-profile and other-profile titles.
		 */
		fun updateTitle(ownedProfile: Boolean)
	}

	interface Presenter : MvpPresenter<View> {
		fun onNoDataItemClicked(item: NoDataInSection)
		fun onTeamSelected(team: PlayerRoster)
		fun onLeaderBoardClicked(team: PlayerRoster)
		/**
		 * The player is nullable, so a handler must cope with a click that carries no player.
		 */
		fun onPlayerCardClicked(player: ProfileInfoPlayer?)
		fun onFavouritePlayerEditClicked(player: ProfileInfoPlayer)
		fun onFavouritePlayerSelected(playerCard: PlayerCard, team: PlayerRoster)
		fun onEditProfileClicked()
		fun onSettingClicked()
		fun onViewAllCheckInsClicked()
		fun onViewAllAchievementsClicked()
		fun onSupportersClubClicked(team: SupportersClubData)
	}
}
