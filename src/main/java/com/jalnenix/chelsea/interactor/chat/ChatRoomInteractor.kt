/*
 * Defines the operations a chat room screen relies on: setting up a room, paging its messages,
 * sending, replying, reporting, deleting and listening for live updates. Room data arrives through
 * roomStateObservable rather than as return values. So the loading methods hand back only a
 * Disposable, while the actions on single messages return Rx Singles carrying their result.
 */
package com.jalnenix.chelsea.interactor.chat

import co.ix.chelsea.repository.base.Response

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.UnsupportedEncodingException

interface ChatRoomInteractor {

    val roomStateObservable: Observable<RoomState>

    val hasDeferredMessagesObservable: Observable<Boolean>

    /**
     * The returned Disposable lets the caller cancel setup. isClubSecretary is supplied by the
     * caller rather than derived here.
     */
    fun initialize(initialPayload: String, requestOldPages: Boolean, isClubSecretary: Boolean): Disposable

    fun reportMessage(roomId: String, messageId: String): Single<Response<Unit>>

    fun reportUser(roomId: String, userId: String): Single<Response<Unit>>

    fun hasUnreadReplies(roomId: String, messageId: String): Single<Boolean>

    fun markReplyAsRead(roomId: String, messageId: String): Single<Unit>

    fun deleteMessage(roomId: String, messageId: String): Single<Unit>

    fun sendMessage(roomId: String, message: String): Single<Response<String>>

    fun sendReply(roomId: String, messageId: String, message: String): Single<Response<String>>

    /**
     * This is a separate call from sendMessage, so a message that getMessageType classifies as
     * SecretaryAnnouncement can be routed here.
     */
    fun sendSecretaryAnnouncement(roomId: String, message: String): Single<Response<String>>

    fun loadMostRecentPage(): Disposable

    fun loadMoreMessages(): Disposable

    fun loadNewerPage(): Disposable

    fun loadNextUserNotificationsPage(pageToken: String): Disposable

    fun loadChatPageAroundTimestamp(timestamp: Long): Disposable

    /**
     * Start and stop listening are Completables, so callers learn only whether they succeeded, not
     * what updates arrived.
     */
    fun startListeningToChatUpdates(): Completable

    fun stopListeningToChatUpdates(): Completable

    fun exitRoom()

    /**
     * Declared to throw UnsupportedEncodingException, so Java callers must handle it even though
     * the result is also a Single.
     */
    @Throws(UnsupportedEncodingException::class)
    fun isRoomOpen(roomId: String): Single<Boolean>
}
