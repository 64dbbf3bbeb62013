// Stand-in for the chat library (not served): the chat client of one app process; its calls go to the
// in-memory chat service (ChatHub) shared by all clients with the same app id.
package com.zalvenia.reactive.rx2.api

import com.zalvenia.datamodels.ClientConfig
import com.zalvenia.datamodels.ZalveNiaException
import com.zalvenia.datamodels.chat.ChatEvent
import com.zalvenia.datamodels.chat.ChatRoom
import com.zalvenia.datamodels.chat.DeleteEventResponse
import com.zalvenia.datamodels.chat.ExecuteChatCommandRequest
import com.zalvenia.datamodels.chat.ExecuteChatCommandResponse
import com.zalvenia.datamodels.chat.GetUpdatesResponse
import com.zalvenia.datamodels.chat.JoinChatRoomRequest
import com.zalvenia.datamodels.chat.JoinChatRoomResponse
import com.zalvenia.datamodels.chat.ListEvents
import com.zalvenia.datamodels.chat.ListEventsByTimestamp
import com.zalvenia.datamodels.chat.ReportMessageRequest
import com.zalvenia.datamodels.chat.SendQuotedReplyRequest
import com.zalvenia.datamodels.users.ListUserNotificationsResponse
import com.zalvenia.datamodels.users.User
import com.zalvenia.datamodels.users.UserNotification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class ChatClient internal constructor(config: ClientConfig) {

    private val hub = ChatHub.forApp(config.appId)

    /** Per room, the seq of the last event this client has been given by its updates. */
    private val updateCursors = HashMap<String, Long>()

    private val listeningRooms = HashSet<String>()

    fun joinRoomByCustomId(customId: String, request: JoinChatRoomRequest): Single<JoinChatRoomResponse> =
        Single.fromCallable {
            val room = hub.roomByCustomId(customId)
            val roomId = room.id!!
            val user = hub.join(roomId, request.userId)
            val history = hub.history(roomId)
            val recent = history.takeLast(request.limit)
            JoinChatRoomResponse(
                room = hub.details(roomId),
                user = user,
                eventscursor = ListEvents(
                    recent.reversed().map { it.event },
                    hub.lastSeq(roomId).toString(),
                    history.size > recent.size
                ),
                previouseventscursor = recent.firstOrNull()?.seq?.toString()
            )
        }

    fun getRoomDetailsByCustomId(customId: String): Single<ChatRoom> =
        Single.fromCallable { hub.roomByCustomId(customId) }

    fun updateRoom(roomId: String, custompayload: String): Single<ChatRoom> =
        Single.fromCallable { hub.updatePayload(roomId, custompayload) }

    fun updateUser(userId: String, role: String): Single<User> = Single.fromCallable { hub.updateRole(userId, role) }

    fun exitRoom(roomId: String, userId: String): Completable =
        Completable.fromAction { hub.exit(roomId, userId) }

    fun executeChatCommand(roomId: String, request: ExecuteChatCommandRequest): Single<ExecuteChatCommandResponse> =
        Single.fromCallable {
            ExecuteChatCommandResponse(
                hub.post(roomId, request.userid, request.eventtype ?: "speech", request.customtype, request.command, null)
            )
        }

    fun sendQuotedReply(roomId: String, replyTo: String, request: SendQuotedReplyRequest): Single<ChatEvent> =
        Single.fromCallable { hub.post(roomId, request.userid, "quote", null, request.body, replyTo) }

    fun flagEventLogicallyDeleted(
        roomId: String,
        eventId: String,
        userId: String,
        deleted: Boolean,
        permanentifnoreplies: Boolean
    ): Single<DeleteEventResponse> = Single.fromCallable {
        hub.flagDeleted(roomId, eventId, userId, deleted, permanentifnoreplies)
        DeleteEventResponse()
    }

    fun reportMessage(roomId: String, eventId: String, request: ReportMessageRequest): Single<ChatEvent> =
        Single.fromCallable { hub.reportEvent(roomId, eventId, request.userid, request.reporttype) }

    fun reportUserInRoom(roomId: String, userId: String, reporterId: String, reason: String): Single<ChatRoom> =
        Single.fromCallable { hub.reportUser(roomId, userId, reporterId, reason) }

    /** Messages older than the cursor (all when it is null), newest first. */
    fun listPreviousEvents(roomId: String, limit: Int, cursor: String?): Single<ListEvents> =
        Single.fromCallable {
            val before = cursor?.let { seqOf(it) } ?: Long.MAX_VALUE
            page(hub.history(roomId).filter { it.seq < before }, limit)
        }

    /** The newest messages of one type (and custom type, when given), newest first. */
    fun listEventsByType(roomId: String, eventtype: String, customtype: String?, limit: Int): Single<ListEvents> =
        Single.fromCallable {
            page(
                hub.history(roomId).filter {
                    it.event.eventtype == eventtype && (customtype == null || it.event.customtype == customtype)
                },
                limit
            )
        }

    /** Up to limitOlder messages at or before the timestamp and limitNewer after it, oldest first. */
    fun listEventsByTimestamp(roomId: String, timestamp: Long, limitOlder: Int, limitNewer: Int): Single<ListEventsByTimestamp> =
        Single.fromCallable {
            val history = hub.history(roomId)
            val older = history.filter { (it.event.ts ?: 0L) <= timestamp }
            val newer = history.filter { (it.event.ts ?: 0L) > timestamp }
            val window = older.takeLast(limitOlder) + newer.take(limitNewer)
            ListEventsByTimestamp(
                window.map { it.event },
                window.firstOrNull()?.seq?.toString(),
                window.lastOrNull()?.seq?.toString(),
                older.size > limitOlder,
                newer.size > limitNewer
            )
        }

    /** Every event after the cursor (messages and changes to earlier ones), oldest first. */
    fun getUpdates(roomId: String, limit: Int, cursor: String?): Single<GetUpdatesResponse> =
        Single.fromCallable {
            val after = hub.entriesAfter(roomId, cursor?.let { seqOf(it) } ?: 0L)
            val batch = after.take(limit)
            GetUpdatesResponse(
                batch.map { it.event },
                batch.lastOrNull()?.seq?.toString() ?: cursor,
                after.size > batch.size
            )
        }

    /** A page of the user's notifications (unread replies to the user's messages), newest first; the cursor is an offset. */
    fun listUserNotifications(userId: String, roomId: String?, limit: Int, cursor: String?): Single<ListUserNotificationsResponse> =
        Single.fromCallable {
            val all = hub.unreadReplies(userId, roomId)
            val from = cursor?.let { seqOf(it).toInt() } ?: 0
            val page = all.drop(from).take(limit)
            val next = from + page.size
            ListUserNotificationsResponse(
                page.map { UserNotification(it.id, it.ts) },
                next.toString(),
                all.size > next
            )
        }

    /** Removes the notification of a reply (named by the reply's event id) from the user's notifications. */
    fun deleteUserNotification(userId: String, notificationId: String): Single<UserNotification> =
        Single.fromCallable {
            val event = hub.markReplyRead(userId, notificationId)
            UserNotification(event.id, event.ts)
        }

    @Synchronized
    fun setChatRoomEventUpdateCursor(roomId: String, cursor: String) {
        updateCursors[roomId] = seqOf(cursor)
    }

    fun startListeningToChatUpdates(roomId: String) {
        synchronized(this) { listeningRooms.add(roomId) }
        hub.notifyChanged(roomId)
    }

    @Synchronized
    fun stopListeningToChatUpdates(roomId: String) {
        listeningRooms.remove(roomId)
    }

    internal fun roomChanges(roomId: String): Observable<Unit> = hub.changes(roomId)

    /** Starts the updates from the room's present end unless a cursor was set. */
    @Synchronized
    internal fun beginUpdates(roomId: String) {
        if (roomId !in updateCursors) updateCursors[roomId] = hub.lastSeq(roomId)
    }

    /** The events not yet given to this client, in batches of limit, while it listens to the room. */
    @Synchronized
    internal fun takeUpdates(roomId: String, limit: Int): List<List<ChatEvent>> {
        if (roomId !in listeningRooms) return listOf()
        val entries = hub.entriesAfter(roomId, updateCursors[roomId] ?: 0L)
        entries.lastOrNull()?.let { updateCursors[roomId] = it.seq }
        return entries.map { it.event }.chunked(limit.coerceAtLeast(1))
    }

    private fun page(entries: List<ChatHub.Entry>, limit: Int): ListEvents {
        val newest = entries.takeLast(limit)
        return ListEvents(
            newest.reversed().map { it.event },
            newest.firstOrNull()?.seq?.toString(),
            entries.size > newest.size
        )
    }

    private fun seqOf(cursor: String): Long =
        cursor.toLongOrNull() ?: throw ZalveNiaException(400, "Bad cursor $cursor")
}
