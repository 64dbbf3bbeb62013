/*
 * Runs a supporters-club finder screen. It loads the club list from a cached feed, orders it by
 * distance from a searched place or from the device location, and pushes the sorted list, a "no
 * clubs nearby" notice and a screen state to the view. Incoming data, map readiness, search
 * closing and each delivered location all lead into the private onQuery, which stores the queried
 * point, re-sorts the list and writes its lat/lon back into configuration. The device location
 * comes from a permission request followed by a last-known or single fresh fix, and that
 * subscription is added to disposables.
 */
package com.jalnenix.chelsea.screen.findclub

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.base.TransitionData
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.compat.Place
import com.google.maps.android.SphericalUtil
import com.jalnenix.chelsea.application.LONDON
import com.jalnenix.chelsea.ext.DefaultConfigurable
import com.jalnenix.chelsea.ext.distanceTo
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterDelegate
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Maybe
import io.reactivex.Observable
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.SupportersClub

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration

import timber.log.Timber
import com.jalnenix.chelsea.ext.handleLangTemplate

class FindClubScreenPresenter(
	configuration: FindClubScreenContract.Configuration,
	supportersClubsInteractor: SupportersClubsInteractor,
	private val rxPermissions: RxPermissions,
	private val context: Context,
	private val router: UriRouter,
	private val resources: Resources,
	private val pathConfiguration: PathConfiguration,
	private val analytics: ScreenTracker,
	private val userEngagementAnalytics: UserEngagementAnalytics,
	private val lang: String
) : SingleFeedPresenter<FindClubScreenContract.View, List<SupportersClub>, List<SupportersClub>>(), FindClubScreenContract.Presenter, Configurable<FindClubScreenContract.Configuration>, RestorablePresenter by RestorablePresenterDelegate() {

    /**
     * Replaced only through updateConfiguration with copies that carry the queried lat/lon and the
     * selected club's group id.
     */
    override var configuration: FindClubScreenContract.Configuration = configuration

    /**
     * Counts permission requests made from the enable-location button on Android R and later; once
     * it reaches 1, the button opens the app's settings page instead.
     */
    private var permissionDialogShowingCounter: Int = 0

    enum class ClubSearchType {
        DEFAULT,
        USER_LOCATION,
        PLACE
    }

    override val feed: CachedFeed<List<SupportersClub>> = supportersClubsInteractor.supportersClubs

    var selectedClub: SupportersClub? = null
    var selectedClubPosition: Int = 0
    var clubs: List<SupportersClub> = emptyList()
    var clubsSorted: List<SupportersClub> = emptyList()
    var currentLocation: LatLng? = null
    /**
     * Set only when both lat and lon are present, so a configuration with lat but no lon starts
     * with no place.
     */
    var place = configuration.lat?.let { lat ->
        configuration.lon?.let { lon -> LatLng(lat.toDouble(), lon.toDouble()) }
    }

    /**
     * Per-search-type switches for the "no clubs nearby" notice; both start true,
     * onCloseNoClubsNearbyClicked clears them, and nothing in this class sets them back.
     */
    private var noNearClubsForPlaceEnabled by state.default(true)
    private var noNearClubsForCurrentLocationEnabled by state.default(true)

    /**
     * A place takes precedence: when both a place and a current location exist the type is PLACE,
     * and USER_LOCATION applies only when no place is set.
     */
    private fun getClubSearchType(): ClubSearchType = when {
        currentLocation != null && place == null -> ClubSearchType.USER_LOCATION
        place != null -> ClubSearchType.PLACE
        else -> ClubSearchType.DEFAULT
    }

    /**
     * Clubs must be stored before onQuery sorts them; selectClub then runs with the club whose
     * group id matches configuration.club, or with null when none matches, which clears the
     * selection.
     */
    override fun onData(data: List<SupportersClub>) {
        view?.onLoaded()
        clubs = data
        onQuery(place)
        selectClub(clubs.firstOrNull { it.club.groupId == configuration.club })
    }

    override fun onQuery(query: Place?) {
        onQuery(query?.latLng)
    }

    private fun onQuery(query: LatLng?) {
        // The place is overwritten before the fallback is chosen, so a null query switches the
        // ordering back to the current location.
        place = query

        // When neither point exists nothing is sorted and the view keeps its list, yet the screen
        // state and configuration are still updated below.
        val queryLocation = query ?: currentLocation
        if (queryLocation != null) {
            // sortedBy is stable, so clubs at equal distance keep their feed order.
            clubsSorted = clubs.sortedBy { it.distanceTo(queryLocation) }
            when (getClubSearchType()) {
                ClubSearchType.DEFAULT -> {
                    view?.showNoClubsNearby(false)
                }
                ClubSearchType.USER_LOCATION -> {
                    view?.showNoClubsNearby(noNearClubsForCurrentLocationEnabled && shouldDisplayNoClubsNearby(queryLocation))
                }
                ClubSearchType.PLACE -> {
                    view?.showNoClubsNearby(noNearClubsForPlaceEnabled && shouldDisplayNoClubsNearby(queryLocation))
                }
            }

            view?.apply {
                setClubs(clubsSorted, queryLocation, 3)
                clubsSorted.firstOrNull()?.let {
                    // Resets to the first card so the carousel and the highlighted marker follow
                    // the new ordering.
                    selectedClubPosition = 0
                    scrollTo(selectedClubPosition)

                    // When configuration names a club, its selection is handled by selectClub and
                    // the nearest club's marker is not forced.
                    if (configuration.club == null) {
                        selectMarkerForClub(it)
                    }
                }
            }
        }
        updateScreenState()
        // A null query clears both lat and lon, so an explicit switch back to the current location
        // is also remembered.
        updateConfiguration(configuration.copy(lat = query?.latitude, lon = query?.longitude))
    }

    override fun onSearchClosed() {
        onQuery(place)
    }

    /**
     * Stores the group id so that the next onData can select this club again by matching
     * configuration.club.
     */
    override fun onClubMarkerClick(supportersClub: SupportersClub) {
        selectClub(supportersClub)
        updateConfiguration(configuration.copy(club = supportersClub.club.groupId))
    }

    override fun onStartYourOwnClubClicked() {
        val builder = CTAClickEvent.builder().section("official supporters clubs")
        builder.sectionL1("find a club")
        builder.ctaName("Start your own club")
        userEngagementAnalytics.trackEvent(builder.build())
        router.navigate(
            ArticleConfiguration(
                pathConfiguration.startOwnSupportersClubInfoPath.handleLangTemplate(lang),
                resources.getString(R.string.start_your_own_supporters_club_title)
            )
        )
    }

    override fun onWhatIsSupportersClubClicked() {
        val builder = CTAClickEvent.builder().section("official supporters clubs")
        builder.sectionL1("find a club")
        builder.ctaName("What is an official supporters club")
        userEngagementAnalytics.trackEvent(builder.build())
        router.navigate(
            ArticleConfiguration(
                pathConfiguration.whatIsSupportersClubPath.handleLangTemplate(lang),
                resources.getString(R.string.what_is_an_official_supporters_club_title)
            )
        )
    }

    /**
     * The configured club is cleared only if one was set; afterwards the marker for the card at
     * selectedClubPosition is highlighted, and getOrNull skips this when the list is empty or the
     * index is out of range.
     */
    override fun onClubUnselected(supportersClub: SupportersClub) {
        if (configuration.club != null) {
            updateConfiguration(configuration.copy(club = null))
            selectClub(null)
        }
        clubsSorted.getOrNull(selectedClubPosition)?.let {
            view?.selectMarkerForClub(it)
        }
    }

    /**
     * The tapped view and the club go along as transition data to the club detail screen.
     */
    override fun onClubClick(supportersClub: SupportersClub, view: View) {
        router.navigate(
            SupportersClubScreenContract.Configuration(supportersClub.club.groupId),
            data = TransitionData(view, supportersClub)
        )
    }

    fun updateConfiguration(
        configuration: FindClubScreenContract.Configuration
    ) {
        this.configuration = configuration
    }

    /**
     * Mutes the notice only for the current search type, e.g. closing it during a PLACE search
     * leaves the notice active for later user-location searches.
     */
    override fun onCloseNoClubsNearbyClicked() {
        when (getClubSearchType()) {
            ClubSearchType.USER_LOCATION -> noNearClubsForCurrentLocationEnabled = false
            ClubSearchType.PLACE -> noNearClubsForPlaceEnabled = false
            ClubSearchType.DEFAULT -> {/*No data to update*/
            }
        }
        view?.showNoClubsNearby(false)
    }

    // The nearest club is more than 20 miles away
    private fun shouldDisplayNoClubsNearby(pivotPoint: LatLng): Boolean {
        // Depends on clubsSorted already being ordered around pivotPoint, so the first element is
        // the nearest; the distance is treated as metres, e.g. 40,000 m gives about 24.9 miles,
        // which is over 20, so true; an empty list gives false.
        return clubsSorted.firstOrNull()?.distanceTo(pivotPoint)?.let { distanceInMeters ->
            val distanceInMiles = distanceInMeters / 1609.3440057765
            return@let distanceInMiles > 20
        } ?: false
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Starts fully zoomed out over LONDON before any location is known, then applies whatever
        // place is already set.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LONDON, 0f))
        requestLocationPermissions(googleMap)
        onQuery(place)
    }

    private fun updateScreenState() {
        // No place and no location yields the enable-location prompt; otherwise the state depends
        // on whether a club is selected.
        val screenState = when (getClubSearchType()) {
            ClubSearchType.DEFAULT -> FindClubScreenContract.ScreenState.ENABLE_LOCATION
            ClubSearchType.USER_LOCATION, ClubSearchType.PLACE -> if (selectedClub != null) FindClubScreenContract.ScreenState.SELECTED_CLUB else FindClubScreenContract.ScreenState.NEAREST_CLUBS
        }
        view?.updateScreenState(screenState)
    }

    override fun onMapData(data: List<SupportersClub>): Observable<List<SupportersClub>> {
        // Clubs without a location are dropped before they reach the map.
        return data.filter {
            it.club.location != null
        }.let { Observable.just(it) }
    }

    override fun onScrolledToClub(selectedClubPosition: Int) {
        // Keeps the position in step with the carousel; the index refers to clubsSorted as last
        // set by onQuery.
        this.selectedClubPosition = selectedClubPosition
        view?.selectMarkerForClub(clubsSorted[selectedClubPosition])
    }

    override fun onCurrentLocationIconClicked(map: GoogleMap) {
        // Clearing the place makes the ordering fall back to the current location; permission is
        // requested again only if the my-location layer is still off.
        onQuery(null as LatLng?)
        if (!map.isMyLocationEnabled) {
            requestLocationPermissions(map)
        }
    }

    override fun onEnableLocationButtonClicked(googleMap: GoogleMap) {
        // From Android R on, the first tap asks for permission and later taps open the app details
        // settings; FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a
        // non-Activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionDialogShowingCounter < 1) {
                requestLocationPermissions(googleMap)
                permissionDialogShowingCounter++
            } else {
                val uri = Uri.parse("package:${context.packageName}")
                with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)) {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            }
        } else {
            requestLocationPermissions(googleMap)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationPermissions(googleMap: GoogleMap) {
        // When the permission is reported as revoked, the method returns at once, so no location,
        // screen-state update or query follows.
        if (rxPermissions.isRevoked(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            return
        }
        // Only the first permission result is used, and the resulting subscription is kept in
        // disposables.
        rxPermissions
            .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .firstElement()
            .flatMap { granted ->
                if (granted) {
                    val locationProvider =
                        ReactiveLocationProvider(
                            context, ReactiveLocationProviderConfiguration
                            .builder()
                            .build()
                        )
                    // The cached last-known location is used if there is one; otherwise a single
                    // balanced-accuracy update is requested and its first fix is taken.
                    return@flatMap locationProvider
                        .lastKnownLocation
                        .toList()
                        .flatMapMaybe { locations ->
                            if (locations.isEmpty()) {
                                locationProvider.getUpdatedLocation(
                                    LocationRequest.create()
                                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                                        .setNumUpdates(1)
                                ).firstElement()
                            } else {
                                Maybe.just(locations[0])
                            }
                        }
                } else {
                    // On denial the screen state is refreshed and the chain completes empty, so
                    // the success handler below never runs.
                    updateScreenState()
                    return@flatMap Maybe.empty<Location>()
                }
            }
            .subscribe({ location ->
                val fLatLng = LatLng(location.latitude, location.longitude)
                currentLocation = fLatLng
                // Biases place search to a box whose corners lie 1,000,000 m to the south-west
                // (heading 225) and north-east (heading 45) of the fix.
                view?.setBoundsBias(fLatLng.run { LatLngBounds(SphericalUtil.computeOffset(this, 1000000.0, 225.0), SphericalUtil.computeOffset(this, 1000000.0, 45.0)) })
                googleMap.isMyLocationEnabled = true
                // This location source reports only this one fix whenever the map activates it.
                googleMap.setLocationSource(object : LocationSource {
                    override fun activate(listener: LocationSource.OnLocationChangedListener) {
                        listener.onLocationChanged(location)
                    }

                    override fun deactivate() {}

                })
                // Re-sorts around the new location, unless a searched place is set, which takes
                // precedence.
                onQuery(place)
            }, { Timber.e(it) })
            .also { disposables.add(it) }
    }

    /**
     * Stores the selection, forwards it to the view and recomputes the screen state, which depends
     * on whether a club is selected.
     */
    private fun selectClub(club: SupportersClub?) {
        this.selectedClub = club
        view?.selectClub(club)
        updateScreenState()
    }

    override fun attachView(view: FindClubScreenContract.View) {
        super.attachView(view)
        // The screen view is tracked on every attach, not once per presenter.
        analytics.track(ScreenTracker.State.CONNECT_FIND_CLUB)
    }
}
