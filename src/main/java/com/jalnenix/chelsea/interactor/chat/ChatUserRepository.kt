/*
 * Provides per-user reply notifications for chat rooms: paged listing, an unread check, deletion
 * and a live stream of unread-state changes.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.users.ListUserNotificationsResponse
import com.zalvenia.datamodels.users.UserNotification

import io.reactivex.Observable
import io.reactivex.Single

interface ChatUserRepository {

    fun listNotifications(userId: String, roomId: String, pageToken: String?, limit: Int):
            Single<ListUserNotificationsResponse>

    /**
     * roomId is nullable here, unlike in listNotifications.
     */
    fun hasUnreadReplies(userId: String, roomId: String?): Single<Boolean>

    fun deleteUserNotification(userId: String, notificationId: String): Single<UserNotification>

    fun observeUnreadRepliesChange(userId: String, roomId: String?): Observable<Boolean>
}
