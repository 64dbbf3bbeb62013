/*
 * Extends the share menu with a Cast route button. The cast menu is always inflated first, and its
 * ChelseaMediaRouteActionProvider receives a live video and remote playback selector, the cast
 * callbacks and the current isButtonVisible. The parent then adds the share item if
 * showSharingIcon is set. Item selection is inherited, so only menu_share is handled.
 */
package com.jalnenix.chelsea.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater

import androidx.core.view.MenuItemCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector

import com.chelseafc.the5thstand.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.jalnenix.chelsea.cast.ChelseaMediaRouteActionProvider

class VideoDetailsMenuDelegate(
    private val context: Context,
    shareClickAction: () -> Unit,
    private val onCastButtonClick: (() -> Unit)? = null,
    private val canShowCastDialog: (() -> Boolean)? = null
) :
    ShareMenuDelegate(context, shareClickAction) {

    /**
     * Copied to the provider only when the menu is created. Afterwards, the provider's own flag
     * has to be changed through actionProvider.
     */
    var isButtonVisible = false
    var actionProvider: ChelseaMediaRouteActionProvider? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cast_menu, menu)
        CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item)
        (MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) as? ChelseaMediaRouteActionProvider)?.let {
            actionProvider = it
            val selector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build()
            it.setRouteSelector(selector)
            it.onCastButtonClick = onCastButtonClick
            it.canShowCastDialog = canShowCastDialog
            it.isButtonVisible = isButtonVisible
        }
        // Calling the parent last places the share item after the cast item.
        super.onCreateOptionsMenu(menu, inflater)
    }
}
