package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.ClientConfig
import com.zalvenia.datamodels.users.ListUserNotificationsResponse
import com.zalvenia.datamodels.users.UserNotification
import com.zalvenia.reactive.rx2.ZalveNia247
import com.zalvenia.reactive.rx2.api.ChatClient
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

private const val UNREAD_REPLIES_POLL_SECONDS = 30L

/**
 * The chat user's notifications as the chat library keeps them: each one is a reply by another user to
 * one of this user's messages, named by the reply's event id.
 */
class ZalveNiaChatUserRepository(chatClientConfig: ClientConfig) : ChatUserRepository {

    private val chatClient: ChatClient = ZalveNia247.ChatClient(chatClientConfig)

    override fun listNotifications(userId: String, roomId: String, pageToken: String?, limit: Int):
            Single<ListUserNotificationsResponse> =
        chatClient.listUserNotifications(userId, roomId, limit, pageToken)

    override fun hasUnreadReplies(userId: String, roomId: String?): Single<Boolean> =
        chatClient.listUserNotifications(userId, roomId, 1, null)
            .map { it.notifications.isNotEmpty() }

    override fun deleteUserNotification(userId: String, notificationId: String): Single<UserNotification> =
        chatClient.deleteUserNotification(userId, notificationId)

    /** Polls for unread replies and emits whenever the answer changes. */
    override fun observeUnreadRepliesChange(userId: String, roomId: String?): Observable<Boolean> =
        Observable.interval(0L, UNREAD_REPLIES_POLL_SECONDS, TimeUnit.SECONDS)
            .concatMapSingle { hasUnreadReplies(userId, roomId) }
            .distinctUntilChanged()
}
