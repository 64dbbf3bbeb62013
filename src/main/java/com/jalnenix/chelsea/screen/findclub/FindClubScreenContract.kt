/*
 * Defines the contract for the find-club screen: the URI configuration that opens it, the
 * Presenter callbacks raised by the view, list and map, the View updates the presenter drives, and
 * the ScreenState values the View switches between.
 */
package com.jalnenix.chelsea.screen.findclub

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.compat.Place
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.SupportersClub

class FindClubScreenContract {

    /**
     * Matched to the find-club URI. Every parameter is optional and defaults to null, so the
     * screen can open with no club and no coordinates.
     */
    @Uris(uri = "//find-club")
    data class Configuration(
        val club: Int? = null,
        val lat: Double? = null,
        val lon: Double? = null
    ) : UriConfiguration() {
        /**
         * The screen is shown inside MenuNavigationActivity.
         */
        override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
    }

    interface Presenter : MvpPresenter<View> {
        fun onMapReady(map: GoogleMap)
        fun onStartYourOwnClubClicked()
        fun onWhatIsSupportersClubClicked()
        fun onClubClick(club: SupportersClub, view: android.view.View)
        fun onClubMarkerClick(club: SupportersClub)
        fun onEnableLocationButtonClicked(map: GoogleMap)
        fun onScrolledToClub(position: Int)
        fun onClubUnselected(club: SupportersClub)
        fun onCloseNoClubsNearbyClicked()
        fun onCurrentLocationIconClicked(map: GoogleMap)
        fun onQuery(place: Place?)
        fun onSearchClosed()
    }

    interface View : LoadingView {
        /**
         * Clubs arrive together with a from point and the index of the club to select in that
         * list.
         */
        fun setClubs(clubs: List<SupportersClub>, from: LatLng, selectedPosition: Int)
        fun selectMarkerForClub(club: SupportersClub)
        fun scrollTo(position: Int)
        fun showNoClubsNearby(show: Boolean)
        fun selectClub(club: SupportersClub?)
        fun setBoundsBias(bounds: LatLngBounds)
        fun updateScreenState(screenState: ScreenState)
    }

    /**
     * Each updateScreenState call passes one of these three states.
     */
    enum class ScreenState {
        SELECTED_CLUB, NEAREST_CLUBS, ENABLE_LOCATION
    }
}
