/*
 * Names the three communication channels a switch row can stand for.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

enum class CommunicationSettingsOptionType {
	WEEKLY_NEWSLETTER, PROMOTIONS, TICKETING,
}
