// Stand-in for the chat library (not served): the chat service itself, kept in memory and shared by every
// ChatClient of the process that has the same app id, so the clients of several users see each other's events.
package com.zalvenia.reactive.rx2.api

import com.zalvenia.datamodels.ZalveNiaException
import com.zalvenia.datamodels.chat.ChatEvent
import com.zalvenia.datamodels.chat.ChatEventReport
import com.zalvenia.datamodels.chat.ChatRoom
import com.zalvenia.datamodels.chat.ChatRoomReportedUser
import com.zalvenia.datamodels.users.User
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal class ChatHub private constructor() {

    /** An event with its place in the room's stream; updates and cursors follow seq. */
    class Entry(val seq: Long, var event: ChatEvent)

    private class Room(val id: String) {
        val entries = ArrayList<Entry>()
        val participants = LinkedHashSet<String>()
        val reportedUsers = LinkedHashMap<String, List<ChatEventReport>>()
        val changes: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
        var lastSeq = 0L
        var lastTs = 0L
        var payload: String? = null
    }

    private val users = HashMap<String, User>()
    private val rooms = HashMap<String, Room>()
    private val roomIdsByCustomId = HashMap<String, String>()

    /** Per user, the ids of the replies to that user's messages that the user has read. */
    private val readReplies = HashMap<String, MutableSet<String>>()

    /** A room comes into being the first time its custom id is named. */
    @Synchronized
    fun roomByCustomId(customId: String): ChatRoom = details(
        rooms.getValue(roomIdsByCustomId.getOrPut(customId) {
            UUID.randomUUID().toString().also { rooms[it] = Room(it) }
        })
    )

    /** The user is created on its first join, its id also serving as its display name. */
    @Synchronized
    fun join(roomId: String, userId: String): User {
        val user = users.getOrPut(userId) { User(userId, userId, null, listOf(), "user") }
        room(roomId).participants.add(userId)
        return user
    }

    /** The service's backend gives a user a role ("admin" and "moderator" may delete others' messages). */
    @Synchronized
    fun updateRole(userId: String, role: String): User = user(userId).copy(role = role).also { users[userId] = it }

    @Synchronized
    fun exit(roomId: String, userId: String) {
        room(roomId).participants.remove(userId)
    }

    @Synchronized
    fun details(roomId: String): ChatRoom = details(room(roomId))

    /** The service's backend sets a room's custom payload (a club room's names its secretary). */
    @Synchronized
    fun updatePayload(roomId: String, payload: String): ChatRoom = details(room(roomId).also { it.payload = payload })

    private fun details(room: Room) = ChatRoom(
        room.id,
        true,
        room.payload,
        room.reportedUsers.map { ChatRoomReportedUser(it.key, it.value) }
    )

    fun changes(roomId: String): Observable<Unit> = synchronized(this) { room(roomId).changes }

    @Synchronized
    fun lastSeq(roomId: String): Long = room(roomId).lastSeq

    /** All events after the cursor, oldest first. */
    @Synchronized
    fun entriesAfter(roomId: String, seq: Long): List<Entry> =
        room(roomId).entries.filter { it.seq > seq }.map { Entry(it.seq, it.event) }

    /** The room's messages as they stand now (no change events, nothing deleted), oldest first. */
    @Synchronized
    fun history(roomId: String): List<Entry> =
        room(roomId).entries.filter { it.event.eventtype !in CHANGE_TYPES && it.event.deleted != true }
            .map { Entry(it.seq, it.event) }

    fun post(roomId: String, userId: String, eventtype: String, customtype: String?, body: String, replyToId: String?): ChatEvent {
        val event = synchronized(this) {
            val room = room(roomId)
            val replyTo = replyToId?.let { entry(room, it).event }
            append(room, ChatEvent(
                eventtype = eventtype,
                customtype = customtype,
                body = body,
                userid = userId,
                user = user(userId),
                replyto = replyTo
            ))
        }
        notifyChanged(roomId)
        return event
    }

    /**
     * Marks an event deleted (a "replace" event tells the others), or, when asked and nobody replied to it,
     * removes it for good (a "remove" event tells the others). Only its author or an admin may do it.
     */
    fun flagDeleted(roomId: String, eventId: String, userId: String, deleted: Boolean, permanentIfNoReplies: Boolean) {
        synchronized(this) {
            val room = room(roomId)
            val entry = entry(room, eventId)
            val user = user(userId)
            if (entry.event.userid != userId && user.role != "admin" && user.role != "moderator") {
                throw ZalveNiaException(403, "User $userId may not delete event $eventId")
            }
            val hasReplies = room.entries.any { it.event.replyto?.id == eventId }
            if (deleted && permanentIfNoReplies && !hasReplies) {
                room.entries.remove(entry)
                append(room, ChatEvent(eventtype = "remove", parentid = eventId, userid = userId, user = user))
            } else {
                entry.event = entry.event.copy(deleted = deleted)
                append(room, ChatEvent(eventtype = "replace", userid = userId, user = user, replyto = entry.event))
            }
        }
        notifyChanged(roomId)
    }

    /** A user reports an event once; the report stays on the event. */
    @Synchronized
    fun reportEvent(roomId: String, eventId: String, userId: String, reason: String): ChatEvent {
        val entry = entry(room(roomId), eventId)
        user(userId)
        if (entry.event.reports.none { it.userid == userId }) {
            entry.event = entry.event.copy(reports = entry.event.reports + ChatEventReport(userId, reason))
        }
        return entry.event
    }

    /** A user reports another user of the room once; the room lists the reported users. */
    @Synchronized
    fun reportUser(roomId: String, userId: String, reporterId: String, reason: String): ChatRoom {
        val room = room(roomId)
        user(userId)
        user(reporterId)
        val reports = room.reportedUsers[userId].orEmpty()
        if (reports.none { it.userid == reporterId }) {
            room.reportedUsers[userId] = reports + ChatEventReport(reporterId, reason)
        }
        return details(room)
    }

    /**
     * A user's notifications: the replies by others to that user's messages, not deleted and not yet read,
     * newest first; in one room (named by its id or its custom id) or, when roomId is null, in every room.
     */
    @Synchronized
    fun unreadReplies(userId: String, roomId: String?): List<ChatEvent> {
        val inRooms = if (roomId == null) rooms.values.toList()
        else listOfNotNull(rooms[roomId] ?: roomIdsByCustomId[roomId]?.let { rooms[it] })
        val read = readReplies[userId].orEmpty()
        return inRooms.flatMap { it.entries }
            .map { it.event }
            .filter {
                it.eventtype !in CHANGE_TYPES && it.deleted != true && it.userid != userId &&
                    it.replyto?.userid == userId && it.id !in read
            }
            .sortedByDescending { it.ts ?: 0L }
    }

    /** Marks a reply read for the user; the reply must exist in one of the rooms. */
    @Synchronized
    fun markReplyRead(userId: String, eventId: String): ChatEvent {
        val event = rooms.values.asSequence().flatMap { it.entries.asSequence() }.map { it.event }
            .firstOrNull { it.id == eventId } ?: throw ZalveNiaException(404, "Event $eventId not found")
        readReplies.getOrPut(userId) { HashSet() }.add(eventId)
        return event
    }

    private fun append(room: Room, event: ChatEvent): ChatEvent {
        // Timestamps are milliseconds, made unique within the room so that a timestamp finds its event.
        val ts = maxOf(System.currentTimeMillis(), room.lastTs + 1)
        room.lastTs = ts
        val stored = event.copy(id = UUID.randomUUID().toString(), ts = ts, added = formatAdded(ts))
        room.lastSeq += 1
        room.entries.add(Entry(room.lastSeq, stored))
        return stored
    }

    /** Wakes every client listening to the room. */
    fun notifyChanged(roomId: String) = synchronized(this) { room(roomId).changes }.onNext(Unit)

    private fun room(roomId: String): Room = rooms[roomId] ?: throw ZalveNiaException(404, "Chat room $roomId not found")

    private fun user(userId: String): User = users[userId] ?: throw ZalveNiaException(404, "User $userId not found")

    private fun entry(room: Room, eventId: String): Entry =
        room.entries.firstOrNull { it.event.id == eventId } ?: throw ZalveNiaException(404, "Event $eventId not found")

    private fun formatAdded(ts: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(ts))

    companion object {
        private val CHANGE_TYPES = setOf("replace", "remove")

        private val hubs = HashMap<String, ChatHub>()

        @Synchronized
        fun forApp(appId: String): ChatHub = hubs.getOrPut(appId) { ChatHub() }
    }
}
