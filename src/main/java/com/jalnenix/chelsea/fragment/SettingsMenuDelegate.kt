/*
 * Adds a settings item styled with the regular club font and calls onSettingsClicked when that
 * item is selected.
 */
package com.jalnenix.chelsea.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import co.ix.chelsea.screens.common.fragment.MenuDelegate

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.applyFont

class SettingsMenuDelegate(
    private val context: Context,
    private val onSettingsClicked: () -> Unit
) : MenuDelegate {

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_menu, menu)
        menu.applyFont(R.font.chelsea_basis_regular, context)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // not used
    }

    /**
     * Returns true only for menu_settings, leaving other items to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_settings -> onSettingsClicked.invoke().let { true }
        else -> false
    }
}
