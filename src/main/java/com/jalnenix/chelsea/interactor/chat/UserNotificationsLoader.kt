/*
 * Loads the user's notifications for the room only when the Boolean input is true; otherwise it
 * emits a default-constructed response without calling the repository.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.users.ListUserNotificationsResponse

import io.reactivex.Single
import io.reactivex.functions.Function

class UserNotificationsLoader(
		private val interactor: ZalveNiaRoomInteractor,
		private val roomId: String,
		private val userId: String
) : Function<Boolean, Single<ListUserNotificationsResponse>> {
	override fun apply(hasSentMessages: Boolean) =
			if (hasSentMessages) {
				interactor.chatUserRepository.listNotifications(
						userId, roomId, null, 200)
			} else {
				Single.just(ListUserNotificationsResponse())
			}
}
