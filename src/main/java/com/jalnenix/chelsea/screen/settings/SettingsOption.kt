/*
 * Lists every option row the settings screen can show, each tied to the string resource that
 * labels it.
 */
package com.jalnenix.chelsea.screen.settings

import androidx.annotation.StringRes
import com.chelseafc.the5thstand.R

/**
 * label holds a string resource id, not text; the diff callback compares it to decide whether two
 * option rows are the same row, and each entry here names a different resource.
 */
enum class SettingsOption(@StringRes val label: Int) {
	NOTIFICATIONS(R.string.settings_option_notifications),
	FEEDBACK(R.string.settings_option_feedback),
	TERMS(R.string.settings_option_terms_and_conditions),
	POLICY(R.string.settings_option_policy),
	RATE_US(R.string.settings_option_rate_us),
	REFUND_POLICY(R.string.settings_option_refund),
	DEBUG(R.string.settings_option_debug),
	EDIT_YOUR_PROFILE(R.string.settings_edit_details),
	PRIVACY_SETTINGS(R.string.privacy_settings_menu_title),
	ACHIEVEMENTS_SETTINGS(R.string.settings_achievement_settings_cta),
	CHANGE_PASSWORD(R.string.settings_change_password),
	LOGIN_REGISTER(R.string.settings_login_register),
	COMMUNICATION_PREFERENCES(R.string.communication_preferences_menu_title),
	DELETE_MY_PROFILE(R.string.delete_profile_dialog_action),
	JOIN_US(R.string.account_join_us_title)
}
