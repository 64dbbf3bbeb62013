/*
 * Hosts modal screens in the screen_modal layout with a plain ActivityContainerNavigator, which it
 * sets on navigatorHolder each time its fragments resume.
 */
package com.jalnenix.chelsea.navigation.menu

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.OgActivity

class ModalNavigationActivity : OgActivity<ActivityContainerNavigator>() {
    override val contentLayout: Int = R.layout.screen_modal
    override val fragmentContainerId: Int = R.id.main_fragment

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder?.setNavigator(screenPresenter)
    }
}
