/*
 * Builds the match centre toolbar menu from menuOption, which gives either a Cast route button
 * backed by a ChelseaMediaRouteActionProvider, a live stream item, or nothing. menuOption is read
 * only inside onCreateOptionsMenu, so it must be set before the menu is created, and a later
 * change takes effect only once the menu is recreated. When selected, only the live stream item is
 * handled, by calling onLiveStreamClicked.
 */
package com.jalnenix.chelsea.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.view.MenuItemCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector

import co.ix.chelsea.screens.common.fragment.MenuDelegate

import com.chelseafc.the5thstand.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.jalnenix.chelsea.cast.ChelseaMediaRouteActionProvider

class MatchCentreMenuDelegate(
    private val context: Context,
    private val onLiveStreamClicked: () -> Unit,
    private val onCastButtonClick: (() -> Unit)? = null,
    private val canShowCastDialog: (() -> Boolean)? = null
) :
    MenuDelegate {

    /**
     * The default NONE leaves the menu empty.
     */
    var menuOption: MatchCentreMenuOption = MatchCentreMenuOption.NONE
    /**
     * Set only when the CAST menu's item carries a ChelseaMediaRouteActionProvider. It stays null
     * otherwise and is not cleared when menuOption changes.
     */
    var actionProvider: ChelseaMediaRouteActionProvider? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        when (menuOption) {
            MatchCentreMenuOption.CAST -> {
                inflater.inflate(R.menu.cast_menu, menu)
                CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item)
                // If the item's provider is not a ChelseaMediaRouteActionProvider, the safe cast
                // gives null, and no selector or callbacks are attached.
                val provider =
                    MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) as? ChelseaMediaRouteActionProvider
                provider?.let {
                    actionProvider = provider
                    // The button offers only routes that support live video or remote playback.
                    val selector = MediaRouteSelector.Builder()
                        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                        .build()
                    it.setRouteSelector(selector)
                    it.onCastButtonClick = onCastButtonClick
                    it.canShowCastDialog = canShowCastDialog
                }
            }

            MatchCentreMenuOption.LIVESTREAM -> inflater.inflate(R.menu.match_centre, menu)

            MatchCentreMenuOption.NONE -> {
                //no-op
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {}

    /**
     * Returns true only for the live stream item, so unmatched items are left to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId)  {
        R.id.live_stream_menu_item -> {
            onLiveStreamClicked()
            true
        }
        else -> false
    }
}
