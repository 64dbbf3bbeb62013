/*
 * Hosts the menu navigation screen, with a MenuActivityContainerNavigator as its screen presenter.
 * bindViews links the drawer layout to the presenter's sidebar visibility and lock state, gives
 * the drawer and presenter to the NavigationLayout, and adds a MoreScreenFragment to its own
 * container. URIs from new intents go to the presenter's router.
 */
package com.jalnenix.chelsea.navigation.menu

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.commit

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.ActivityStateSaver
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.navigation.NavigationLayout
import com.jalnenix.chelsea.screen.more.MoreScreenFragment
import com.jalnenix.chelsea.view.CustomWidthDrawerLayout

class MenuNavigationActivity : OgActivity<MenuActivityContainerNavigator>() {
    override val contentLayout: Int = R.layout.screen_main
    override val fragmentContainerId: Int = R.id.main_fragment

    override fun bindViews() {
        super.bindViews()
        findViewById<CustomWidthDrawerLayout>(R.id.drawer_layout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // Closing the drawer marks the sidebar hidden and locks it; opening it does the
            // reverse.
            override fun onDrawerClosed(drawerView: View) {
                screenPresenter?.apply {
                    isSidebarVisible = false
                    navigationView?.lockSidebar(true)
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                screenPresenter?.apply {
                    isSidebarVisible = true
                    navigationView?.lockSidebar(false)
                }
            }
        })
        findViewById<NavigationLayout>(R.id.main_navigation)
                .navigationDrawer = findViewById<CustomWidthDrawerLayout>(R.id.drawer_layout)
        findViewById<NavigationLayout>(R.id.main_navigation).presenter = screenPresenter
        // The fragment manager restores fragments when the activity is recreated, so this check
        // keeps a second MoreScreenFragment from being added.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_view) == null) {
            supportFragmentManager.commit {
                add(R.id.fragment_container_view, MoreScreenFragment())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On a first launch there is no saved state, so state built from the launch intent by
        // ActivityStateSaver is passed in instead.
        super.onCreate(savedInstanceState ?: ActivityStateSaver(intent).state)
    }

    override fun onNewIntent(intent: Intent?) {
        // An intent with no data URI is ignored.
        intent?.data?.let { screenPresenter?.router?.navigate(it) }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set again on each fragment resume, so the holder points at this activity's navigator
        // whenever it returns to the foreground.
        navigatorHolder?.setNavigator(screenPresenter)
    }
}
