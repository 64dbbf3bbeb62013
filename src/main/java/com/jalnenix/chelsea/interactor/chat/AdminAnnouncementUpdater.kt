/*
 * Hands each announcement it receives to chatAlertsManager as the admin announcement, always with
 * notify set to true.
 */
package com.jalnenix.chelsea.interactor.chat

class AdminAnnouncementUpdater(
		private val interactor: ZalveNiaRoomInteractor
) : (ChatAlertsManager.Announcement) -> Unit {
	override fun invoke(it: ChatAlertsManager.Announcement) {
		interactor.chatAlertsManager.updateAdminAnnouncement(it, notify = true)
	}
}
