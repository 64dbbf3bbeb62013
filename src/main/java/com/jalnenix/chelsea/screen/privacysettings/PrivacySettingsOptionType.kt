/*
 * Identifies which of the two privacy settings a switch row controls.
 */
package com.jalnenix.chelsea.screen.privacysettings

enum class PrivacySettingsOptionType {
  HIDE_MY_PROFILE,
  HIDE_COUNTRY
}
