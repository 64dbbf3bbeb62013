/*
 * All state sits in BehaviorSubjects, so a new subscriber gets the current value at once, and
 * notificationsObservable merges the reply stream and both announcement streams. Updates run under
 * the instance lock. Marking read only calls the screen's read action on the io scheduler and
 * ignores its result. The alerts change only through setReplyAsRead, readAdminAnnouncement,
 * readSecretaryAnnouncement and clear.
 */
package com.jalnenix.chelsea.interactor.chat

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The chat room's alerts: the unread replies to the user's messages and the last unread admin and
 * secretary announcements. Messages the user sees are marked read through the read action the
 * screen passes, and only while reads are allowed (the chat is the shown tab).
 */
class ChatAlertsManager {

    data class Announcement(val id: String, val timestamp: Long)

    data class Reply(val id: String, val timestamp: Long)

    /**
     * totalRepliesCount is kept apart from replies, so it can exceed the listed replies;
     * Notifications reports the total.
     */
    data class UnreadReplies(
        val replies: List<Reply> = emptyList(),
        val totalRepliesCount: Int = 0,
        val repliesCursor: String? = null
    )

    data class Notifications(
        val invisibleRepliesCount: Int,
        val hasInvisibleAdminAnnouncement: Boolean,
        val hasInvisibleSecretaryAnnouncement: Boolean
    )

    /** An unread announcement and whether the user is alerted to it. */
    private data class AnnouncementAlert(val announcement: Announcement?, val notify: Boolean)

    /**
     * Mirrors the subject's last value. Writing it directly emits nothing; setReplyAsRead and
     * clear write both.
     */
    @Volatile
    var unreadReplies: UnreadReplies = UnreadReplies()

    val unreadRepliesSubject: BehaviorSubject<UnreadReplies> = BehaviorSubject.createDefault(UnreadReplies())
    val unreadRepliesObservable: Observable<UnreadReplies> = unreadRepliesSubject

    /**
     * Checked once when a read begins; false makes every check call a no-op.
     */
    val allowReadsSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    private val adminAnnouncementSubject = BehaviorSubject.createDefault(AnnouncementAlert(null, false))
    private val secretaryAnnouncementSubject = BehaviorSubject.createDefault(AnnouncementAlert(null, false))

    val unreadAdminAnnouncementObservable: Observable<Optional<Announcement>> =
        adminAnnouncementSubject.map { it.announcement.toOptional() }
    val unreadSecretaryAnnouncementObservable: Observable<Optional<Announcement>> =
        secretaryAnnouncementSubject.map { it.announcement.toOptional() }

    /**
     * All three sources start with a value, so this emits as soon as it is subscribed. An
     * announcement counts only when it is present and flagged to notify.
     */
    val notificationsObservable: Observable<Notifications> = Observable.combineLatest(
        unreadRepliesSubject,
        adminAnnouncementSubject,
        secretaryAnnouncementSubject,
        Function3 { replies: UnreadReplies, admin: AnnouncementAlert, secretary: AnnouncementAlert ->
            Notifications(
                replies.totalRepliesCount,
                admin.notify && admin.announcement != null,
                secretary.notify && secretary.announcement != null
            )
        }
    )

    /** Ids whose read request is under way, so that one message is not marked read twice at once. */
    private val pendingReads = HashSet<String>()
    private val readsDisposables = CompositeDisposable()

    @Synchronized
    fun updateAdminAnnouncement(announcement: Announcement, notify: Boolean) {
        adminAnnouncementSubject.onNext(AnnouncementAlert(announcement, notify))
    }

    @Synchronized
    fun updateSecretaryAnnouncement(announcement: Announcement, notify: Boolean) {
        secretaryAnnouncementSubject.onNext(AnnouncementAlert(announcement, notify))
    }

    /**
     * An id that is not the current announcement, for example an older one, leaves the alert as it
     * is.
     */
    @Synchronized
    fun readAdminAnnouncement(messageId: String) {
        if (adminAnnouncementSubject.value?.announcement?.id == messageId) {
            adminAnnouncementSubject.onNext(AnnouncementAlert(null, false))
        }
    }

    @Synchronized
    fun readSecretaryAnnouncement(messageId: String) {
        if (secretaryAnnouncementSubject.value?.announcement?.id == messageId) {
            secretaryAnnouncementSubject.onNext(AnnouncementAlert(null, false))
        }
    }

    /**
     * For example, with total 5 and replies a and b, reading a leaves b and total 4. An id not in
     * the list changes nothing, and the total never drops below 0.
     */
    @Synchronized
    fun setReplyAsRead(messageId: String) {
        val current = unreadReplies
        val replies = current.replies.filter { it.id != messageId }
        if (replies.size != current.replies.size) {
            val updated = current.copy(
                replies = replies,
                totalRepliesCount = (current.totalRepliesCount - 1).coerceAtLeast(0)
            )
            unreadReplies = updated
            unreadRepliesSubject.onNext(updated)
        }
    }

    /**
     * Only visible ids that are still in the unread list are marked.
     */
    fun checkVisibleReplies(messageIds: List<String>, readAction: (String) -> Single<Unit>) {
        val unreadIds = unreadReplies.replies.map { it.id }
        read(messageIds.filter { it in unreadIds }, readAction)
    }

    fun checkVisibleAdminAnnouncements(messageIds: List<String>, readAction: (String) -> Single<Unit>) {
        // At most one id: the current announcement, and only if it is among the visible ones.
        read(listOfNotNull(adminAnnouncementSubject.value?.announcement?.id).filter { it in messageIds }, readAction)
    }

    fun checkVisibleSecretaryAnnouncements(messageIds: List<String>, readAction: (String) -> Single<Unit>) {
        read(listOfNotNull(secretaryAnnouncementSubject.value?.announcement?.id).filter { it in messageIds }, readAction)
    }

    /**
     * Ids already in flight are skipped. Single.defer makes the action run on subscription on an
     * io thread, and doFinally frees the id on success, error or disposal. Failures are only
     * logged.
     */
    private fun read(ids: List<String>, readAction: (String) -> Single<Unit>) {
        if (allowReadsSubject.value != true) return
        ids.forEach { id ->
            synchronized(this) { if (!pendingReads.add(id)) return@forEach }
            readsDisposables.add(
                Single.defer { readAction(id) }
                    .subscribeOn(Schedulers.io())
                    .doFinally { synchronized(this) { pendingReads.remove(id) } }
                    .subscribe({}, { Timber.d(it, "Can't mark chat message $id as read") })
            )
        }
    }

    /** Forgets the room's alerts, as when the room is left. */
    @Synchronized
    fun clear() {
        // Disposes the reads in flight while leaving the container usable for later reads.
        readsDisposables.clear()
        pendingReads.clear()
        unreadReplies = UnreadReplies()
        unreadRepliesSubject.onNext(unreadReplies)
        adminAnnouncementSubject.onNext(AnnouncementAlert(null, false))
        secretaryAnnouncementSubject.onNext(AnnouncementAlert(null, false))
    }
}
