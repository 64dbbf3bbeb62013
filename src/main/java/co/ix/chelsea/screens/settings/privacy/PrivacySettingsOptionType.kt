/*
 * The privacy settings a switch row can stand for, carried in each option.
 */
package co.ix.chelsea.screens.settings.privacy

enum class PrivacySettingsOptionType {
    HIDE_MY_PROFILE,
    HIDE_COUNTRY
}
