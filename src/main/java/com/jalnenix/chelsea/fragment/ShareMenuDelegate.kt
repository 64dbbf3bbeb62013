/*
 * Adds an optional share item, styled with the regular club font, and calls shareClickAction when
 * it is selected. The class is open so subclasses can add items before or after it.
 */
package com.jalnenix.chelsea.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import co.ix.chelsea.screens.common.fragment.MenuDelegate

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.applyFont

open class ShareMenuDelegate(
    private val context: Context,
    private val shareClickAction: () -> Unit
) : MenuDelegate {

    /**
     * Read only in onCreateOptionsMenu, so it must be set before the menu is created. When it is
     * false, nothing is inflated.
     */
    var showSharingIcon: Boolean = false
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (showSharingIcon) {
            inflater.inflate(R.menu.share_menu, menu)
            menu.applyFont(R.font.chelsea_basis_regular, context)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // not used
    }

    /**
     * Returns true only for menu_share.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_share -> shareClickAction.invoke().let {
            true
        }
        else -> false
    }
}
