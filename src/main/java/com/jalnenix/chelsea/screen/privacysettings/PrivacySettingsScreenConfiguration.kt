/*
 * Registers the privacy settings screen under its navigation URI and hosts it inside
 * MenuNavigationActivity.
 */
package com.jalnenix.chelsea.screen.privacysettings

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity

@Uris("//accountInfo/settings/privacy-settings")
class PrivacySettingsScreenConfiguration : UriConfiguration() {
  override val containerActivity = MenuNavigationActivity::class.java
}
