/*
 * Hands each announcement it receives to chatAlertsManager as the secretary announcement, always
 * with notify set to true.
 */
package com.jalnenix.chelsea.interactor.chat

class SecretaryAnnouncementUpdater(
		private val interactor: ZalveNiaRoomInteractor
) : (ChatAlertsManager.Announcement) -> Unit {
	override fun invoke(it: ChatAlertsManager.Announcement) {
		interactor.chatAlertsManager.updateSecretaryAnnouncement(it, notify = true)
	}
}
