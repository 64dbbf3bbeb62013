/*
 * Turns chat-service events into local ChatMessage objects. convertZalveNiaEvents passes each
 * event through canBeDisplayed, then through convert, and drops the ones that yield null. convert
 * builds the author and the quoted user with User.convertToLocal. That call uses the
 * reported-users list, which the List extension builds from room data, and the room payload to set
 * each user's role and report set. An event with no id, no body or no usable author is logged as a
 * MessageWithNullableFields and skipped.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage
import com.zalvenia.datamodels.chat.ChatEvent
import com.zalvenia.datamodels.chat.ChatRoomReportedUser
import com.zalvenia.datamodels.users.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber
import com.jalnenix.chelsea.ext.shortenName

/**
 * Mapper that is responsible of converting and sanitizing ZalveNia data model into our local one.
 */
object ZalveNiaEventsMapper {

    /**
     * Event types accepted as they are; any other eventtype is filtered out unless it is a
     * supported custom one.
     */
    val supportedEventTypes = listOf(
        "speech",
        "quote",
        "announcement"
    )

    /**
     * Accepted customtype values, checked only when eventtype is "custom".
     */
    val supportedCustomEventTypes = listOf(
        "club-announce"
    )

    /**
     * Mapper only displays supported messages that are not deleted.
     * Shadowbanned messages are shown only to their author.
     */
    fun ChatEvent.canBeDisplayed(currentUserId: String?): Boolean {
        // True only for a shadowbanned event written by the current user; if both userid and
        // currentUserId are null, they also count as a match.
        val isShadowbanned = shadowban == true && (userid == currentUserId)

        val isSupported = supportedEventTypes.contains(eventtype)
        // A "custom" event whose customtype is not listed fails here, and so does any other
        // unsupported eventtype.
        val isSupportedCustom = eventtype == "custom" &&
            supportedCustomEventTypes.contains(customtype)

        // For example, a shadowbanned "speech" event by another user gives false and the same
        // event by the current user gives true, while a deleted event is always false.
        return (isSupported || isSupportedCustom) &&
            deleted != true &&
            (shadowban != true || isShadowbanned)
    }

    /**
     * Converts a single event into a local message, or returns null if required fields are missing.
     */
    fun convert(
        event: ChatEvent,
        currentUserId: String?,
        reportedUsers: List<ReportedUser>?,
        payload: RoomPayload?
    ): ChatMessage? {
        val id = event.id
        // For quotes, the body gets an "@" prefix followed by the shortened display name of the
        // quoted user.
        val body = if (event.eventtype == "quote") {
            val replyUser = event.replyto?.user?.displayname?.let { it.shortenName() }
            "@%s %s".format(replyUser, event.body)
        } else {
            event.body
        }
        val author = event.user?.convertToLocal(currentUserId, reportedUsers, payload)
        // With no added value the message time falls back to the current time; otherwise the
        // string is parsed as UTC.
        val time = event.added?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it) } ?: Date()
        // Only id, body and author are required; author is null when the event has no user or the
        // user lacks an id or display name.
        return if (id != null &&
            body != null &&
            author != null
        ) {
            // Ids of the users who reported this event, with null ids skipped.
            val reportIds = event.reports.mapNotNull { it.userid }
            val replyUser = event.replyto?.user?.convertToLocal(
                currentUserId,
                reportedUsers,
                payload
            )
            val reportedByUser = reportIds.contains(currentUserId)
            val isOwn = currentUserId == event.userid
            // Branches are checked top-down: an "announcement" from a non-admin falls through to
            // REGULAR, and a quote counts as REPLY only when it replies to the current user.
            val type = when {
                event.eventtype == "custom" &&
                    event.customtype == "club-announce" &&
                    author.role == com.jalnenix.chelsea.model.chat.User.Role.CLUB_SECRETARY ->
                    ChatMessage.Type.SECRETARY_ANNOUNCEMENT
                event.eventtype == "announcement" &&
                    author.role == com.jalnenix.chelsea.model.chat.User.Role.ADMIN ->
                    ChatMessage.Type.ADMIN_ANNOUNCEMENT
                event.eventtype == "speech" -> ChatMessage.Type.REGULAR
                event.eventtype == "quote" &&
                    event.replyto?.userid == currentUserId ->
                    ChatMessage.Type.REPLY
                else -> ChatMessage.Type.REGULAR
            }
            ChatMessage(
                id = id,
                message = body,
                user = author,
                time = time,
                reported = reportedByUser,
                isSelf = isOwn,
                messageType = type,
                repliedToUser = replyUser,
                reports = reportIds
            )
        } else {
            // The exception carries the event's text and is only logged, not thrown, so the bulk
            // mapper silently drops this event.
            MessageWithNullableFields(event).also {
                Timber.e(it)
            }
            null
        }
    }

    /**
     * Bulk mapper for hiding internal mapping logic.
     */
    fun convertZalveNiaEvents(
        events: List<ChatEvent>,
        currentUserId: String?,
        reportedUsers: List<ReportedUser>,
        payload: RoomPayload?
    ): List<ChatMessage> {
        // The sequence runs each event through the filter and then the conversion in a single lazy
        // pass before collecting the result.
        return events.asSequence()
            .filter { it.canBeDisplayed(currentUserId) }
            .mapNotNull { convert(it, currentUserId, reportedUsers, payload) }
            .toList()
    }

    /**
     * Converts a ZalveNia user into a local one, or returns null if id or display name is missing.
     */
    fun User.convertToLocal(
        currentUserId: String?,
        reportedUsers: List<ReportedUser>?,
        payload: RoomPayload?
    ): com.jalnenix.chelsea.model.chat.User? {
        val id = userid ?: return null
        val displayName = displayname ?: return null
        val pictureUrl = pictureurl
        // Ids of the users who reported this user; empty when the list is null or does not contain
        // this user.
        val mutualReport = reportedUsers?.firstOrNull { it.userId == id }?.reports?.toSet()
            ?: emptySet()
        val mutualReportCurrentUser = mutualReport.contains(currentUserId)

        // With a null payload, no user can get the club secretary role.
        val clubSecretaryId = payload?.clubSecretaryId

        // Because of this order, a moderator whose id equals clubSecretaryId becomes
        // CLUB_SECRETARY rather than ADMIN.
        val userRole = when {

            // Special guest tag overrides roles
            customtags.contains("special_guest") -> com.jalnenix.chelsea.model.chat.User.Role.GUEST

            // Club secretary has an exclusive role
            id == clubSecretaryId -> com.jalnenix.chelsea.model.chat.User.Role.CLUB_SECRETARY

            // Moderator and admin are aliases for admin role
            role == "admin" || role == "moderator" -> com.jalnenix.chelsea.model.chat.User.Role.ADMIN
            else -> com.jalnenix.chelsea.model.chat.User.Role.USER
        }

        return com.jalnenix.chelsea.model.chat.User(
            id, displayName, pictureUrl, userRole, mutualReportCurrentUser, mutualReport
        )
    }

    /**
     * Converts the room's reported users into local ones, each with the ids of the users who reported them.
     */
    fun List<ChatRoomReportedUser>.convertToLocal(): List<ReportedUser> = mapNotNull { reported ->
        reported.userid?.let { ReportedUser(it, reported.reports.mapNotNull { report -> report.userid }.toMutableSet()) }
    }

    /**
     * The message text is the event's toString; the shown code creates it only to log it in
     * convert.
     */
    class MessageWithNullableFields(message: ChatEvent) :
        IllegalStateException(message.toString())
}
