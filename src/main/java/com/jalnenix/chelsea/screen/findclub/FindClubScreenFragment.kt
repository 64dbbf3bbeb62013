/*
 * Shows a map of supporters clubs together with a place search box, a nearest-clubs list and a
 * selected-club card. It passes user actions to the presenter and draws whatever the presenter
 * sends back. onCreate creates or restores the two child fragments, bindViews wires the listeners,
 * and onMapReady stores the map; until then googleMap is null and map work is skipped. The markers
 * map links each pin to its club, matched by club.groupId, and selectedMarker is one of its keys
 * or null. setClubs reconciles the pins with a new club list and moves the camera, while
 * selectClub and selectMarker highlight one pin.
 */
package com.jalnenix.chelsea.screen.findclub

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.composeClickableText
import co.ix.chelsea.screens.common.ext.invisible
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.view.SocialLinkMovementMethod
import com.chelseafc.the5thstand.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Place
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.libraries.places.compat.ui.PlaceSelectionListener
import com.google.android.libraries.places.compat.ui.SupportPlaceAutocompleteFragment
import com.jalnenix.chelsea.ext.displayName
import io.swagger.client.model.SupportersClub
import timber.log.Timber
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class FindClubScreenFragment : BaseScreenFragment<FindClubScreenContract.Presenter>(), 
    FindClubScreenContract.View, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, 
    GoogleMap.OnMapClickListener {

    override val contentLayout: Int = R.layout.screen_findclub

    /**
     * Loading view for the recycler list, with pull-to-refresh turned off.
     */
    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(
        this, swipeRefreshEnabled = false)

    @Inject lateinit var clubDelegate: ClubDelegate

    @Inject lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    lateinit var mapFragment: SupportMapFragment

    lateinit var autocompleteFragment: AutocompleteFragment

    var googleMap: GoogleMap? = null

    /**
     * Links each map pin to the club it shows. setClubs rebuilds it, and the third screen state
     * empties it, removing the pins from the map as well.
     */
    val markers = HashMap<Marker, SupportersClub>()

    /**
     * The highlighted pin, always a key of markers or null, and cleared whenever that pin is
     * removed.
     */
    var selectedMarker: Marker? = null

    /**
     * Created on first use rather than at construction, and shared by every unselected pin.
     */
    private val clubPinIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.club_pin) }

    private val selectedClubPinIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.selected_club_pin) }

    /**
     * Holder around the selected club card, filled by clubDelegate in selectClub.
     */
    var clubHolder: SimpleDelegate.ViewHolder? = null

    override fun bindViews() {
        super.bindViews()
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
        setupToolbar(titleResId = R.string.find_club_title)
        // The three string pieces go to composeClickableText with a callback that calls
        // onWhatIsSupportersClubClicked when a presenter exists.
        requireView().findViewById<TextView>(R.id.find_club_what_is_club).text = resources.composeClickableText(
            listOf(resources.getString(R.string.find_club_what_is_supporters_club_start), 
                resources.getString(R.string.find_club_what_is_supporters_club_clickable_part), 
                resources.getString(R.string.find_club_what_is_supporters_club_end))) { 
                this.screenPresenter?.onWhatIsSupportersClubClicked() 
            }
        
        requireView().findViewById<TextView>(R.id.find_club_what_is_club).movementMethod = 
        SocialLinkMovementMethod
        
        requireView().findViewById<TextView>(R.id.find_club_no_clubs_nearby_start_yours_cta).setOnClickListener { 
            this.screenPresenter?.onStartYourOwnClubClicked() 
        }
        requireView().findViewById<TextView>(R.id.find_club_no_clubs_nearby_start_yours).movementMethod = 
        SocialLinkMovementMethod
        
        requireView().findViewById<ImageView>(R.id.find_club_no_clubs_nearby_close).setOnClickListener { 
            this.screenPresenter?.onCloseNoClubsNearbyClicked() 
        }
        
        // The map arrives later through onMapReady, and every map use before then sees googleMap
        // as null.
        mapFragment.getMapAsync(this)
        
        autocompleteFragment.setFilter(AutocompleteFilter.Builder().setTypeFilter(4).build())
        
        // Clicks before the map is ready are dropped by the labelled return inside the lambda.
        requireView().findViewById<TextView>(R.id.enable_location_services_button).setOnClickListener { 
            this.screenPresenter?.onEnableLocationButtonClicked(googleMap ?: 
            return@setOnClickListener) 
        }
        
        // Errors from place picking are only logged, and a chosen place goes to the presenter as a
        // query.
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            
            override fun onError(status: Status) {
                Timber.e(status.toString())
            }

            override fun onPlaceSelected(place: Place) {
                screenPresenter?.onQuery(place)
            }

        })
        
        // Wraps the card so that selectClub can bind it later.
        clubHolder = SimpleDelegate.ViewHolder(requireView().findViewById<View>(R.id.selected_club_card))
        selectClub(null)
    }

    /**
     * On first creation the map and place fragments are added with a synchronous commit, so both
     * exist as soon as onCreate returns. On restore they are looked up instead. Either branch must
     * assign both lateinit fields, because bindViews and setClubs read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mapFragment = SupportMapFragment.newInstance()
            autocompleteFragment = AutocompleteFragment()
            childFragmentManager.beginTransaction().add(R.id.map_container, mapFragment).add(
                R.id.autocomplete_container, autocompleteFragment).commitNowAllowingStateLoss()
            return
        }
        
        // On restore the child manager re-attaches the saved children, and running pending
        // transactions first makes them findable by container id.
        childFragmentManager.executePendingTransactions()
        mapFragment = childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment
        autocompleteFragment = childFragmentManager.findFragmentById(R.id.autocomplete_container) as 
        AutocompleteFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A tap on the empty map while a pin is selected tells the presenter that the club was
     * unselected, and the presenter decides what changes on screen.
     */
    override fun onMapClick(latLng: LatLng?) {
        val club = selectedMarker?.let { markers[it] }
        if (club != null) {
            screenPresenter?.onClubUnselected(club)
        }
    }

    /**
     * Turns off the location button, compass and tilt, keeps rotation, and registers this fragment
     * for pin and map taps. Only after that does it store the map and tell the presenter.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.mapType = 1
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = true
        googleMap.setIndoorEnabled(false)
        
        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnMapClickListener(this)
        
        this.googleMap = googleMap
        screenPresenter?.onMapReady(googleMap)
    }

    /**
     * Returning true consumes the tap, so the map's default of centring on the pin and opening its
     * info window does not run and the presenter decides instead. Taps on pins missing from
     * markers are ignored but still consumed.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val club = markers[marker]
        if (club != null) {
            screenPresenter?.onClubMarkerClick(club)
        }
        return true
    }

    override fun scrollTo(clubIndex: Int) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(clubIndex)
    }

    /**
     * A null club returns at once, leaving the pin, camera and card untouched. Otherwise the
     * matching pin is highlighted and the camera pans to it at the current zoom, or 0 when there
     * is no camera position. The card is bound even if no pin matched.
     */
    override fun selectClub(supportersClub: SupportersClub?) {
        val club = getMarker(supportersClub ?: return)
        
        if (club != null) {
            selectMarker(club)
            val googleMap = this.googleMap
            if (googleMap != null) {
                val currentCameraPosition = googleMap.cameraPosition
                val animateCamera = updateCameraPosition(club.position, currentCameraPosition, 
                currentCameraPosition?.zoom ?: 0f)
                googleMap.animateCamera(animateCamera)
            }
        }
        
        
        clubHolder?.run { clubDelegate.onBindViewHolder(this, supportersClub) }
    }

    /**
     * Starts from the old position when one is given, so bearing and tilt are kept, and then
     * overrides only the target and zoom.
     */
    fun updateCameraPosition(location: LatLng, oldPosition: CameraPosition?, zoom: Float): CameraUpdate {
        val position = if (oldPosition != null) CameraPosition.Builder(oldPosition) else CameraPosition.Builder()
        val cameraPosition = position.target(location).zoom(zoom).build()
        
        return CameraUpdateFactory.newCameraPosition(cameraPosition)
    }

    /**
     * Searches linearly by club.groupId, not by object identity, so a freshly loaded copy of a
     * club still finds its pin. Returns null when nothing matches.
     */
    fun getMarker(supportersClub: SupportersClub): Marker? {
        val findClub = markers.entries.find { it.value.club.groupId == supportersClub.club.groupId }
        return findClub?.key
    }

    override fun selectMarkerForClub(supportersClub: SupportersClub) {
        getMarker(supportersClub)?.run { selectMarker(this) }
    }

    /**
     * Resets the previous pin to the normal icon before switching, so at most one pin shows the
     * selected icon.
     */
    fun selectMarker(marker: Marker) {
        selectedMarker?.setIcon(clubPinIcon)
        selectedMarker = marker
        if (!marker.isInfoWindowShown) {
            marker.showInfoWindow()
        }
        marker.setIcon(selectedClubPinIcon)
    }

    override fun setBoundsBias(bounds: LatLngBounds) {
        autocompleteFragment.setBoundsBias(bounds)
    }

    /**
     * Lists only the first clubsToFocus clubs but pins every club. Example: with pins for B and D
     * and a new list of A, B and C, D's pin is removed, B's pin is kept and refreshed, and A and C
     * get new pins. Every club must have a location, because it is read with !!.
     */
    override fun setClubs(clubs: List<SupportersClub>, latLng: LatLng, clubsToFocus: Int) {
        loadingViewDelegate.setItems(clubs.take(clubsToFocus))
        
        val markersToPlace = clubs.toMutableList()
        // Existing markers are reused for clubs still present; the rest are removed from the map
        markers.keys.removeAll { marker ->
            val markerClub = markers[marker]!!
            // Matching is by groupId. The matched club replaces the stored one and leaves the
            // to-place list, so it never gets a second pin.
            val foundClub = markersToPlace.find { it.club.groupId == markerClub.club.groupId }
            if (foundClub !== null) {
                markers[marker] = foundClub
                markersToPlace.remove(foundClub)
                val position = LatLng(foundClub.club.location!!.lat, foundClub.club.location!!.lon)
                // Position and title are written only when they changed, which avoids needless
                // marker updates.
                if (marker.position != position) {
                    marker.position = position
                }
                if (marker.title != foundClub.displayName) {
                    marker.title = foundClub.displayName
                }
                false
            } else {
                // The selection is dropped before its pin is removed, which keeps selectedMarker a
                // key of markers or null.
                if (selectedMarker == marker) {
                    selectedMarker = null
                }
                marker.remove()
                true
            }
        }
        
        // With no map yet, the new pins below are neither created nor recorded. A later setClubs
        // call adds them, because they are still missing from markers.
        if (googleMap == null) {
            Timber.e("Google maps is not initialized")
        }
        markersToPlace.forEach {
            val markerObject = googleMap?.addMarker(MarkerOptions().position(LatLng(it.club.location!!.lat, it.club.location!!.lon)).icon(
                clubPinIcon).title(it.displayName))
            if (markerObject != null) {
                markers[markerObject] = it
            }
        }
        
        // The camera fits the focused clubs plus the given latLng, and stays put when no focused
        // club has a location. Including latLng means the builder is never empty.
        val locationsToFocus = clubs.take(clubsToFocus).mapNotNull { it.club.location }
        if (locationsToFocus.isNotEmpty()) {
            val builder = LatLngBounds.Builder()
            locationsToFocus.forEach { latLng ->
                builder.include(LatLng(latLng.lat, latLng.lon))
            }
            builder.include(latLng)
            val bounds = builder.build()
            val googleMap = this.googleMap
            if (googleMap != null) {
                val cameraPosition = googleMap.cameraPosition
                // Zoom level derived from the distance between the bounds centre and its north-east corner
                val resultArray = FloatArray(1)
                // distanceBetween writes the distance in metres into the first array slot.
                Location.distanceBetween(bounds.center.latitude, bounds.center.longitude, bounds.northeast.latitude, bounds.northeast.longitude, resultArray)
                // Example: a centre-to-corner distance of 1000 m gives (16 − ln 1000) / ln 2 = (16
                // − 6.908) / 0.693 ≈ 13.1, and larger spreads give smaller zooms. The camera
                // centres on latLng, not on the centre of the bounds.
                val zoomLevel: Double = (16 - Math.log(resultArray[0].toDouble())) / Math.log(2.0)
                googleMap.animateCamera(updateCameraPosition(latLng, cameraPosition, zoomLevel.toFloat()))
            }
        }
        
        // The hint is set only once the child fragment has a view. It reads the current-location
        // string when the map's location layer is on.
        val autocompleteFragment = autocompleteFragment
        if (autocompleteFragment.view != null) {
            autocompleteFragment.setHint(if (googleMap?.isMyLocationEnabled == true) getString(R.string.find_club_current_location) else getString(R.string.find_club_search_hint))
        }
        // Refreshes the clear or location button from whatever text the box holds now.
        autocompleteFragment.updateRightButton(autocompleteFragment.editText?.text)
    }

    override fun showNoClubsNearby(show: Boolean) {
        requireView().findViewById<CardView>(R.id.find_club_no_clubs_nearby).visible = show
    }

    /**
     * Each ScreenState ordinal shows one panel group with an animated layout change. The first
     * shows only the selected club card, the second the nearest-clubs title and list, and the
     * third the enable-location card. The third also removes every pin and clears the selection,
     * and any other ordinal changes nothing.
     */
    override fun updateScreenState(state: FindClubScreenContract.ScreenState) {
        when (state.ordinal) {
            0 -> {
                TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.constraint), null)
                invisible(
                    requireView().findViewById<View>(R.id.nearest_clubs_title),
                    requireView().findViewById<View>(R.id.recycler_view),
                    requireView().findViewById<View>(R.id.view_findclub_enable_location_card))
                visible(requireView().findViewById<View>(R.id.selected_club_card))
            }
            1 -> {
                TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.constraint), null)
                invisible(
                    requireView().findViewById<View>(R.id.selected_club_card),
                    requireView().findViewById<View>(R.id.view_findclub_enable_location_card))
                visible(
                    requireView().findViewById<View>(R.id.nearest_clubs_title),
                    requireView().findViewById<View>(R.id.recycler_view))
            }
            2 -> {
                TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.constraint), null)
                invisible(
                    requireView().findViewById<View>(R.id.selected_club_card),
                    requireView().findViewById<View>(R.id.nearest_clubs_title),
                    requireView().findViewById<View>(R.id.recycler_view),
                    requireView().findViewById<View>(R.id.find_club_no_clubs_nearby))
                visible(requireView().findViewById<View>(R.id.view_findclub_enable_location_card))
                // Empties markers and the map together, because removing from the key set also
                // removes the map entries.
                markers.keys.removeAll { marker ->
                    if (selectedMarker == marker) {
                        selectedMarker = null
                    }
                    marker.remove()
                    true
                }
            }
        }
    }

    /**
     * Place search box whose right button shows the current-location icon when the text is empty
     * and a clear icon otherwise.
     */
    class AutocompleteFragment : SupportPlaceAutocompleteFragment() {
        
        var clearButton: ImageView? = null
        
        
        var editText: TextView? = null
        
        /**
         * True while the box is empty, as tracked by updateRightButton.
         */
        private var currentLocationButtonDisplayed = true

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setHint(getString(R.string.find_club_search_hint))
            editText = view.findViewById<TextView>(R.id.places_autocomplete_search_input).apply { TextViewCompat.setTextAppearance(this, R.style.OnLightBodyParagraphRegularL) }
            clearButton = view.findViewById<ImageView>(R.id.places_autocomplete_clear_button)?.apply { 
                // The flag is read before setText(null), because setText calls updateRightButton,
                // which would reset it to true. With an empty box it asks for the current
                // location, skipped until the map is ready; with a non-empty box it clears the
                // text and sends a null query.
                setOnClickListener { _ ->
                    val showingCurrentLocation = this@AutocompleteFragment.currentLocationButtonDisplayed
                    setText(null as CharSequence?)
                    val parentFragment = parentFragment as? FindClubScreenFragment ?: return@setOnClickListener
                    if (showingCurrentLocation) {
                        val googleMap = parentFragment.googleMap ?: return@setOnClickListener
                        parentFragment.screenPresenter?.onCurrentLocationIconClicked(googleMap)
                    } else {
                        parentFragment.screenPresenter?.onQuery(null)
                    }
                }
            }
        }

        /**
         * Drops the button reference, so updateRightButton does nothing once the view is gone.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            clearButton = null
        }

        override fun setText(text: CharSequence?) {
            super.setText(text)
            updateRightButton(text)
        }

        /**
         * Example: the text "Lon" shows the close icon and sets the flag to false, while null or
         * "" shows the navigate icon and sets it to true.
         */
        fun updateRightButton(text: CharSequence?) {
            clearButton?.isVisible = true
            this.currentLocationButtonDisplayed = text.isNullOrEmpty()
            if (this.currentLocationButtonDisplayed) {
                clearButton?.setImageResource(R.drawable.ic_navigate)
                return
            }
            clearButton?.setImageResource(R.drawable.ic_close)
        }

        /**
         * Hides the containing view while paused, and onResume shows it again.
         */
        override fun onPause() {
            super.onPause()
            view?.parent?.run { (this as? View)?.visibility = View.INVISIBLE }
        }

        override fun onResume() {
            super.onResume()
            view?.parent?.run { (this as? View)?.visibility = View.VISIBLE }
        }

        /**
         * Only a cancelled search is reported, as onSearchClosed, and a missing context ends the
         * handling early.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val status = PlaceAutocomplete.getStatus(context ?: return, data)
            if (status.isCanceled) {
                val parentFragment = parentFragment as? FindClubScreenFragment
                parentFragment?.run { screenPresenter?.onSearchClosed() }
            }
        }
    }
}
