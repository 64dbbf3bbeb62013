/*
 * Shows a profile avatar in the toolbar and opens the full profile screen when it is tapped. The
 * avatar is refreshed from UserSettings each time the menu is prepared. A user with a non-null
 * userId gets their photo URL, with ic_profile_pic as both placeholder and failure image.
 * Otherwise no URL is loaded and ic_profile_toolbar is shown instead.
 */
package com.jalnenix.chelsea.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

open class ProfileMenuDelegate(private val router: UriRouter, private val userSettings: UserSettings) : MenuDelegate {
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profile_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_profile)
        val view = item.actionView
        val picView = view.findViewById<FrescoModelLoadingImageView>(R.id.menu_profile_image)

        val isLoggedIn = userSettings.userInfo?.userId != null
        val imageUrl: String? = if (isLoggedIn) {
            userSettings.userInfo?.photoUrl
        } else {
            null
        }
        val placeholder = if (isLoggedIn) {
            R.drawable.ic_profile_pic
        } else {
            R.drawable.ic_profile_toolbar
        }
        // The item uses a custom action view, which receives taps itself, so clicks are forwarded
        // to onOptionsItemSelected by hand.
        view.setOnClickListener { onOptionsItemSelected(item) }
        picView.setPlaceholderDrawable(placeholder)
        val hierarchy = picView.hierarchy
        hierarchy.setFailureImage(placeholder)
        picView.loadImage(imageUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // let { true } turns the navigation call into the handled result.
        R.id.menu_profile -> router.navigate(FullProfileConfiguration()).let { true }
        else -> false
    }
}
