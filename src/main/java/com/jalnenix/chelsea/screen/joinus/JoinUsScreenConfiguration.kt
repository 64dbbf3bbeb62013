/*
 * Navigation configuration for the join-us screen, registered under the //join-us URI. The modal
 * flag picks the host activity: ModalNavigationActivity when true, MenuNavigationActivity
 * otherwise. Both fields have defaults, so the bare URI opens a non-modal screen in the menu
 * activity.
 */
package com.jalnenix.chelsea.screen.joinus

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.navigation.menu.ActivityContainerNavigator
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.navigation.menu.ModalNavigationActivity

@Uris(uri = ["//join-us"])
data class JoinUsScreenConfiguration(
    val message: String? = null,
    val modal: Boolean = false
) : UriConfiguration() {
    override val containerActivity: Class<out OgActivity<out ActivityContainerNavigator>>
        get() {
            return if (modal) ModalNavigationActivity::class.java
            else MenuNavigationActivity::class.java
        }
}
