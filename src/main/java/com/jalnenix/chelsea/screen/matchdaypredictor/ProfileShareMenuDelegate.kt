/*
 * Adds an optional share item to the inherited profile options menu, and runs the supplied
 * shareClickAction when that item is tapped. showSharingIcon is read only while the menu is being
 * created, so changing it takes effect only once onCreateOptionsMenu runs again.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import co.ix.chelsea.screens.common.ext.applyFont

class ProfileShareMenuDelegate(
    private val context: Context,
    private val shareClickAction: () -> Unit,
    router: UriRouter,
    userSettings: UserSettings,
    var showSharingIcon: Boolean
) : ProfileMenuDelegate(router, userSettings) {
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The share item is inflated before the parent adds its own items, so it comes first in
        // inflation order.
        if (showSharingIcon) {
            inflater.inflate(R.menu.share_menu, menu)
            menu.applyFont(R.font.chelsea_basis_regular, context)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // shareClickAction returns Unit, so let with return true is used to report the click as
        // consumed; other ids fall through to the parent.
        R.id.menu_share -> shareClickAction().let { return true }
        else -> super.onOptionsItemSelected(item)
    }
}
