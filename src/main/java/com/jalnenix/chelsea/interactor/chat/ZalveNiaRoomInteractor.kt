/*
 * Keeps the client-side state of one chat room and exposes it as a stream of RoomState values.
 * initialize joins the room whenever the user id changes, loads unread replies and the latest
 * admin and secretary announcements, then polls room events and folds each one into the message
 * list through handleEvent. All room state lives in roomStateSubject, and most reads and writes of
 * it run on one single-thread scheduler so that copy-and-replace updates do not interleave.
 * Paging, sending, reporting and deleting read the current state and publish a modified copy.
 * lifecycleManager must be set before initialize is called, and the room-dependent calls fail
 * until a room state has been emitted.
 */
package com.jalnenix.chelsea.interactor.chat

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.Response
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.zalvenia.datamodels.ClientConfig
import com.zalvenia.datamodels.ZalveNiaException
import com.zalvenia.datamodels.chat.ChatEvent
import com.zalvenia.datamodels.chat.ExecuteChatCommandRequest
import com.zalvenia.datamodels.chat.JoinChatRoomRequest
import com.zalvenia.datamodels.chat.JoinChatRoomResponse
import com.zalvenia.datamodels.chat.ListEvents
import com.zalvenia.datamodels.chat.ReportMessageRequest
import com.zalvenia.datamodels.chat.SendQuotedReplyRequest
import com.zalvenia.datamodels.users.ListUserNotificationsResponse
import com.zalvenia.reactive.rx2.ZalveNia247
import com.zalvenia.reactive.rx2.api.ChatClient
import com.zalvenia.reactive.rx2.api.polling.allEventUpdates
import com.squareup.moshi.Moshi
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.swagger.client.api.LambdaCDNApi
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Passed twice to listEventsByTimestamp by loadChatPageAroundTimestamp.
 */
private const val PREV_PAGE_LIMIT = 50

/**
 * Message of the IllegalStateException raised when a call needs a room state and none is held.
 */
private const val ROOM_IS_NOT_LOADED_ERROR = "Room is not loaded"

class ZalveNiaRoomInteractor(
    private val chatUserRepository: ChatUserRepository,
    private val userSettings: UserSettings,
    private val retryManager: RetryManager,
    private val lambdaCDNApi: LambdaCDNApi,
    private val chatAlertsManager: ChatAlertsManager,
    private val loggedOutUserId: String,
    private val chatAnnouncementsDao: ChatAnnouncementsDao,
    private val moshi: Moshi,
    private val firstMessageSentDao: FirstMessageSentDao,
    chatClientConfig: ClientConfig
) : ChatRoomInteractor {

    /**
     * Must be assigned before initialize runs, because initialize composes its event stream with
     * it; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var lifecycleManager: LifecycleManager

    /**
     * Caches the pair (app user id, chat user id) for getChatUserId. handleEvent reads the second
     * value as the current chat user. It starts as the logged-out id twice, so asking for
     * loggedOutUserId never triggers a registration call.
     */
    private var userChatIdPair: Pair<String, String> = loggedOutUserId to loggedOutUserId

    /**
     * Set and cleared on an io thread by loadMoreMessages, but read on the state scheduler. This
     * keeps older-page loads from overlapping. exitRoom resets it.
     */
    @Volatile
    private var nextPageLoading: Boolean = false

    /**
     * Replaced as a whole each time the DAO subscription from initialize emits. Until the first
     * emission it is empty, so every announcement counts as unread.
     */
    private var readAnnouncementsIds = listOf<String>()

    /**
     * Holds the only copy of the room state. After exitRoom it holds NullRoomState, and before the
     * first join it is empty.
     */
    private val roomStateSubject: BehaviorSubject<RoomState> =
        BehaviorSubject.create()
    /**
     * Hides NullRoomState, so after an exit observers keep the last real state and see nothing new
     * until the next join.
     */
    override val roomStateObservable: Observable<RoomState> = roomStateSubject.filter { it != NullRoomState }

    /**
     * Emits true when a live message arrives while newer pages are still unloaded. As a
     * PublishSubject, it reaches only subscribers that are already attached.
     */
    private val hasDeferredMessagesSubject: PublishSubject<Boolean> = PublishSubject.create()
    override val hasDeferredMessagesObservable: Observable<Boolean> = hasDeferredMessagesSubject

    /**
     * A single-thread scheduler. Handlers that read the subject value and push a modified copy run
     * here one after another, so no update overwrites another.
     */
    private val roomStateChangeScheduler: Scheduler = Schedulers.single()

    private val chatClient: ChatClient = ZalveNia247.ChatClient(chatClientConfig)
    /**
     * Each disposable starts as EmptyDisposable, so it can be disposed before its first real
     * assignment without a null check.
     */
    private var joinChatDisposable: Disposable = EmptyDisposable.INSTANCE
    private var pageLoadingDisposable: Disposable = EmptyDisposable.INSTANCE
    private var announcementsDisposable: Disposable = EmptyDisposable.INSTANCE

    /**
     * Hold the in-flight reloads started by loadNewIfLastDeleted. The names match the functions
     * that build the reload Singles.
     */
    private var loadLastAdminAnnouncement: Disposable = EmptyDisposable.INSTANCE
    private var loadLastSecretaryAnnouncement: Disposable = EmptyDisposable.INSTANCE

    /**
     * Read inside initialize's polling switchMap each time a room state arrives. It is toggled by
     * startListeningToChatUpdates and stopListeningToChatUpdates.
     */
    private var isSubscribedToChatUpdates = true

    /**
     * Prepends at index 0, which keeps the list newest-first. If newer pages are not loaded yet
     * (hasMoreNewer), the message is not inserted, which would leave a gap, and a deferred flag is
     * emitted instead. The message is dropped when the state is not an ExistingRoomState.
     */
    private fun addNewMessage(
        subject: BehaviorSubject<RoomState>,
        message: ChatMessage
    ) {

        val oldState = subject.value as? ExistingRoomState ?: return
        if (oldState.hasMoreNewer) {
            hasDeferredMessagesSubject.onNext(true)
            return
        }
        val newList = oldState.messages.toMutableList().apply {
            add(0, message)
        }
        subject.onNext(oldState.copy(messages = newList))
    }

    /**
     * Every Single network call in this class uses this same retry progression from RetryManager.
     */
    private fun <T> createRetryTransformer(): SingleTransformer<T, T> {
        return retryManager.retryProgressionSingle(1L, 5L, 2, TimeUnit.SECONDS, 3)
    }

    // Maps ZalveNia errors into an error response, other errors are passed on
    private fun <T> Single<Response<T>>.composeOnSTError(): Single<Response<T>> =
        onErrorResumeNext { error: Throwable ->
            when (error) {
                is ZalveNiaException -> Single.just(Response<T>(null, error))
                else -> Single.error(error)
            }
        }

    /**
     * Works optimistically. The message is marked removing on the state thread first, then the
     * server call runs on io. A failure puts removing back to false. Success leaves the message in
     * the list, where only a later "remove" or "replace" event in handleEvent changes it.
     */
    override fun deleteMessage(userId: String, chatEventId: String): Single<Unit> {
        return Single.fromCallable {
            updateFeedWith(chatEventId) { it.copy(removing = true) }

            // This check fails only when no state has been emitted at all. NullRoomState passes
            // it, unlike in getRoomStateSingle.
            roomStateSubject.value
                ?: throw IllegalStateException(ROOM_IS_NOT_LOADED_ERROR)
        }
            .subscribeOn(roomStateChangeScheduler)
            .observeOn(Schedulers.io())
            .flatMap {
                chatClient.flagEventLogicallyDeleted(
                    it.roomId,
                    chatEventId,
                    userId,
                    true,
                    true
                )
                    .compose(createRetryTransformer())
            }
            .observeOn(roomStateChangeScheduler)
            .doOnError {
                // Rolls back the optimistic flag. This runs on the state scheduler because of the
                // observeOn above.
                updateFeedWith(chatEventId) { it.copy(removing = false) }
            }
            .map { Unit }
    }

    /**
     * Disposes every running subscription first, so no page load, announcement reload or join
     * stream can change the state afterwards. It then tells the server which chat user leaves
     * which room. Success and failure both end with cleared alerts, a reset paging flag and
     * NullRoomState. The call is fire-and-forget, and its Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    override fun exitRoom() {
        pageLoadingDisposable.dispose()
        loadLastAdminAnnouncement.dispose()
        loadLastSecretaryAnnouncement.dispose()
        announcementsDisposable.dispose()
        joinChatDisposable.dispose()

        // The chat user id may need a registration request, and the room state is read on the
        // state scheduler. Both are combined before the exit call on io.
        Single.zip(
            getChatUserId(userSettings.userInfo?.userId),
            Single.fromCallable {
                roomStateSubject.value
                    ?: throw IllegalStateException(ROOM_IS_NOT_LOADED_ERROR)
            },
            BiFunction { t1: String, t2: RoomState -> t1 to t2 }
        )
            .subscribeOn(roomStateChangeScheduler)
            .observeOn(Schedulers.io())
            .flatMapCompletable { chatClient.exitRoom(it.second.roomId, it.first) }
            .subscribe(
                {
                    chatAlertsManager.clear()
                    nextPageLoading = false
                    roomStateSubject.onNext(NullRoomState)
                },
                {
                    chatAlertsManager.clear()
                    nextPageLoading = false
                    roomStateSubject.onNext(NullRoomState)
                    Timber.d(it, "Can't exit chat room")
                }
            )
    }

    /**
     * Three cases. For example, with a cached ("u1","c9"), asking for "u1" returns "c9" with no
     * request. Asking for null resets the cache to the logged-out id. Asking for "u2" calls
     * userChatRegistration and caches ("u2", returned id) only on success.
     */
    private fun getChatUserId(userId: String?): Single<String> = when {
        userId == userChatIdPair.first -> {
            Single.just(userChatIdPair.second)
        }
        userId == null -> {
            userChatIdPair = loggedOutUserId to loggedOutUserId
            Single.just(loggedOutUserId)
        }
        else -> {
            lambdaCDNApi.userChatRegistration(userId)
                .map { userRegistration ->
                    userRegistration.userId.also {
                        userChatIdPair = userId to userRegistration.userId
                    }
                }
        }
    }

    /**
     * Fetches the single most recent event of the given type. A failed fetch becomes an empty
     * ListEvents, so it adds no error to initialize's zip. The event is converted with the current
     * room context. The callback runs only when the converted type matches, the event has an id
     * and a timestamp, and the id is not in readAnnouncementsIds. The emitted value is a Boolean
     * or Unit, and callers ignore it.
     */
    private fun getLastAnnouncementIfUnread(roomId: String, resultEventType: ChatMessage.Type, eventType: String,
        customEventType: String?, onUnreadAnnouncement: (ChatAlertsManager.Announcement) -> Unit): Single<Any> {

        return chatClient.listEventsByType(
            roomId,
            eventType,
            customEventType,
            1
        )
            .onErrorReturnItem(ListEvents())
            .flatMap {
                // Reads the subject directly from the io thread the list call finishes on.
                val roomState = roomStateSubject.value
                val chatEvent = it.events.getOrNull(0)
                val chatMessage: ChatMessage? = chatEvent?.let { event ->
                    ZalveNiaEventsMapper.convert(
                        event,
                        roomState?.user?.id,
                        roomState?.reportedUsers,
                        roomState?.roomPayload
                    )
                }
                val announcementId = chatEvent?.id
                val announcementTimestamp = chatEvent?.ts

                if (chatMessage?.messageType == resultEventType && announcementId != null &&
                    announcementTimestamp != null) {
                    // fromCallable delays the read of readAnnouncementsIds until subscription, so
                    // the latest list from the DAO is used.
                    Single.fromCallable {
                        readAnnouncementsIds.contains(announcementId)
                    }
                        .doOnSuccess { isRead ->
                            if (!isRead) {
                                onUnreadAnnouncement(ChatAlertsManager.Announcement(announcementId, announcementTimestamp))
                            }
                        }
                } else {
                    Single.just(Unit)
                }
            }
    }

    /**
     * Admin announcements are events of type "announcement" with no custom type.
     */
    private fun loadLastAdminAnnouncement(roomId: String): Single<Any> =
        getLastAnnouncementIfUnread(roomId, ChatMessage.Type.ADMIN_ANNOUNCEMENT, "announcement", null) { announcement ->
            chatAlertsManager.updateAdminAnnouncement(announcement, true)
        }

    /**
     * Secretary announcements are "custom" events with custom type "club-announce". This is the
     * same pair that sendSecretaryAnnouncement sends.
     */
    private fun loadLastSecretaryAnnouncement(roomId: String): Single<Any> =
        getLastAnnouncementIfUnread(roomId, ChatMessage.Type.SECRETARY_ANNOUNCEMENT, "custom", "club-announce") { announcement ->
            chatAlertsManager.updateSecretaryAnnouncement(announcement, true)
        }

    /**
     * Fails with ROOM_IS_NOT_LOADED_ERROR both when no state exists and when the state is
     * NullRoomState. The value is read on the state scheduler, and downstream work continues on
     * io.
     */
    private fun getRoomStateSingle(): Single<RoomState> {
        return Single.fromCallable {
            roomStateSubject.value?.takeIf { it != NullRoomState }
                ?: throw IllegalStateException(ROOM_IS_NOT_LOADED_ERROR)
        }
            .subscribeOn(roomStateChangeScheduler)
            .observeOn(Schedulers.io())
    }

    override fun hasUnreadReplies(userId: String, customRoomId: String): Single<Boolean> {
        return chatUserRepository.hasUnreadReplies(userId, customRoomId)
    }

    /**
     * Builds the room's whole pipeline, in this order: join on each user id change, publish the
     * state, load alerts, then poll events. The returned Disposable owns the polling part.
     * joinChatDisposable owns the shared join part, so exitRoom can stop it separately.
     */
    override fun initialize(
        customRoomId: String,
        isSubscribedToChatUpdates: Boolean,
        loadNotificationsOnlyForParticipant: Boolean
    ): Disposable {
        this.isSubscribedToChatUpdates = isSubscribedToChatUpdates

        // switchMap cancels an in-flight join when the user changes, so each login or logout
        // rejoins the room as the matching chat user.
        return userSettings.observeUserIdChange()
            .switchMap { userId -> joinChatRoom(userId.toNullable(), customRoomId) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(roomStateChangeScheduler)
            .onErrorReturn {
                // joinChatRoom already turns join failures into ErrorRoomState. This catches any
                // other error, publishes NullRoomState, and then the join stream completes.
                NullRoomState
            }
            .doOnNext {
                roomStateSubject.onNext(it)
                // The joined room's read announcement ids (kept in the database) feed the unread
                // checks; the previous room's subscription is dropped first.
                if (it is ExistingRoomState) {
                    announcementsDisposable.dispose()
                    announcementsDisposable = chatAnnouncementsDao.getReadAnnouncementsIds(it.roomId)
                        .subscribeOn(roomStateChangeScheduler)
                        .subscribe({ ids -> readAnnouncementsIds = ids }, { error -> Timber.e(error) })
                }
            }
            .replay()
            .autoConnect(1) {
                // autoConnect(1) connects the replayed upstream once, on the first subscriber. It
                // stores that connection so exitRoom can cut it by disposing joinChatDisposable.
                joinChatDisposable.dispose()
                joinChatDisposable = it
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .switchMapSingle { roomState ->
                val roomId = roomState.roomId
                // For each room state, notifications and both announcement checks run in parallel,
                // and the same state is passed on once all three finish. A newer state cancels the
                // unfinished work through switchMapSingle.
                val userId = roomState.user?.id

                // No user id means no notifications. In participant-only mode they are loaded only
                // after the user has sent a message in this custom room. Any failure, including
                // the DAO lookup, becomes an empty response.
                val userNotificationsSingle = when {
                    userId.isNullOrEmpty() -> Single.just(ListUserNotificationsResponse())
                    loadNotificationsOnlyForParticipant -> {
                        firstMessageSentDao.hasSentMessage(userId, customRoomId)
                            .flatMap { hasSentMessage ->
                                if (hasSentMessage) {
                                    loadUserNotifications(roomId, userId)
                                } else {
                                    Single.just(ListUserNotificationsResponse())
                                }
                            }
                    }
                    else -> loadUserNotifications(roomId, userId)
                }.onErrorReturnItem(ListUserNotificationsResponse())
                    .doOnSuccess { response ->
                        val replies = toReplies(response)
                        // A cursor is kept only when more is true. For example, more=false with
                        // cursor "x" stores null, so no next page is offered.
                        val cursor = if (response.more == true) response.cursor else null
                        // On a fresh load the total count is simply the size of the first page.
                        val unreadReplies = ChatAlertsManager.UnreadReplies(replies, replies.size, cursor)
                        chatAlertsManager.unreadReplies = unreadReplies
                        chatAlertsManager.unreadRepliesSubject.onNext(unreadReplies)
                    }

                val getAdminAnnouncementIfUnread = loadLastAdminAnnouncement(roomState.roomId)

                val getSecretaryAnnouncementIfUnread = loadLastSecretaryAnnouncement(roomState.roomId)

                // The zipped values are discarded; only the completion of all three matters before
                // polling starts.
                Single.zip(
                    userNotificationsSingle,
                    getAdminAnnouncementIfUnread,
                    getSecretaryAnnouncementIfUnread,
                    Function3<ListUserNotificationsResponse, Any, Any, Triple<ListUserNotificationsResponse, Any, Any>>
                    { t1, t2, t3 ->
                        return@Function3 Triple(t1, t2, t3)
                    }
                )
                    .map {
                        roomState
                    }
            }
            .toFlowable(BackpressureStrategy.DROP)
            .switchMap { roomState ->
                if (this.isSubscribedToChatUpdates) {
                    // Server-side listening starts only if updates are currently wanted. Polling
                    // below runs either way.
                    chatClient.startListeningToChatUpdates(roomState.roomId)
                }

                // Polls event batches of up to 100 for this room. The Flowable retry progression
                // is applied. switchMap replaces the previous room's polling when a new state
                // arrives.
                chatClient.allEventUpdates(roomState.roomId, limit = 100)
                    .compose(
                        retryManager.retryProgressionFlowable<List<ChatEvent>>(
                            1L,
                            5L,
                            2,
                            TimeUnit.SECONDS
                        )
                    )
            }
            .observeOn(roomStateChangeScheduler)
            .doFinally {
                // Runs on completion, error or disposal. It stops listening for whichever room the
                // subject holds at that moment.
                roomStateSubject.value?.roomId?.let {
                    chatClient.stopListeningToChatUpdates(it)
                }
            }
            .compose(lifecycleManager.subscribeFlowableWhile(Lifecycle.State.STARTED))
            .subscribe(
                { updates ->
                    updates.forEach { chatEvent ->
                        handleEvent(chatEvent)
                    }
                },
                { Timber.d(it, "Joining chat room failed.") }
            )
    }

    /**
     * Reads the state once at the start, but addNewMessage, removeMessage and updateFeedWith read
     * the subject again. Events with no type or an unhandled type are ignored. The chat user comes
     * from the userChatIdPair cache, not from the room state.
     */
    private fun handleEvent(chatEvent: ChatEvent) {
        val roomState = roomStateSubject.value
        val reportedUsers = roomState?.reportedUsers
        val chatUserId = userChatIdPair.second
        val roomInfo = roomState?.roomPayload

        when (chatEvent.eventtype ?: return) {
            "roomclosed" -> {
                // The state is emitted only when the open flag actually flips. Repeated open or
                // close events cause no emission.
                if (roomState != null && roomState is ExistingRoomState && roomState.isOpen) {
                    roomStateSubject.onNext(roomState.copy(isOpen = false))
                }
            }
            "roomopened" -> {
                if (roomState != null && roomState is ExistingRoomState && !roomState.isOpen) {
                    roomStateSubject.onNext(roomState.copy(isOpen = true))
                }
            }
            "announcement" -> {
                // Events that the mapper's canBeDisplayed rejects for this chat user are skipped
                // entirely.
                if (with(ZalveNiaEventsMapper) { chatEvent.canBeDisplayed(chatUserId) }) {
                    val message = ZalveNiaEventsMapper.convert(
                        chatEvent,
                        chatUserId,
                        reportedUsers,
                        roomInfo
                    )
                    if (message != null) {
                        val newMessageId = message.id
                        val newMessageTimestamp = chatEvent.ts
                        // A live admin announcement that is unread and has a timestamp updates the
                        // alert with false, unlike the initial load, which passes true. It is
                        // added to the feed in either case.
                        if (message.messageType == ChatMessage.Type.ADMIN_ANNOUNCEMENT &&
                            !readAnnouncementsIds.contains(newMessageId) && newMessageTimestamp != null) {
                            chatAlertsManager.updateAdminAnnouncement(ChatAlertsManager.Announcement(newMessageId, newMessageTimestamp), false)
                        }

                        addNewMessage(roomStateSubject, message)
                    }
                }
            }
            "speech" -> {
                if (with(ZalveNiaEventsMapper) { chatEvent.canBeDisplayed(chatUserId) }) {
                    val message = ZalveNiaEventsMapper.convert(
                        chatEvent,
                        chatUserId,
                        reportedUsers,
                        roomInfo
                    )
                    if (message != null) {
                        addNewMessage(roomStateSubject, message)
                    }
                }
            }
            "purge" -> {
                // Removes every message whose user id matches the purged user. A new state is
                // emitted even when nothing matched.
                val purgedUserId = chatEvent.user?.userid
                val oldState = roomState ?: return
                if (oldState is ExistingRoomState) {
                    val newList = oldState.messages.filter { it.user.id != purgedUserId }
                    roomStateSubject.onNext(oldState.copy(messages = newList))
                }
            }
            "quote" -> {
                if (with(ZalveNiaEventsMapper) { chatEvent.canBeDisplayed(chatUserId) }) {
                    val message = ZalveNiaEventsMapper.convert(
                        chatEvent,
                        chatUserId,
                        reportedUsers,
                        roomInfo
                    )
                    if (message != null) {
                        // Only quotes that reply to the current chat user count as unread replies.
                        // A reply already present, compared as Reply(id, ts), is not counted
                        // twice. For example, 3 replies with total 7 become 4 with total 8.
                        if (chatEvent.replyto?.userid == chatUserId) {
                            val timestamp = chatEvent.ts
                            val id = chatEvent.id
                            if (timestamp != null && id != null) {
                                val unreadReply = ChatAlertsManager.Reply(id, timestamp)
                                val unreadReplies = chatAlertsManager.unreadReplies.replies
                                if (!unreadReplies.contains(unreadReply)) {
                                    val newReplies = chatAlertsManager.unreadReplies.copy(
                                        replies = chatAlertsManager.unreadReplies.replies + unreadReply,
                                        totalRepliesCount = chatAlertsManager.unreadReplies.totalRepliesCount + 1
                                    )
                                    chatAlertsManager.unreadReplies = newReplies
                                    chatAlertsManager.unreadRepliesSubject.onNext(newReplies)
                                }
                            }
                        }
                        addNewMessage(roomStateSubject, message)
                    }
                }
            }
            "custom" -> {
                if (with(ZalveNiaEventsMapper) { chatEvent.canBeDisplayed(chatUserId) }) {
                    val message = ZalveNiaEventsMapper.convert(
                        chatEvent,
                        chatUserId,
                        reportedUsers,
                        roomInfo
                    )
                    if (message != null) {
                        val newMessageId = message.id
                        val newMessageTimestamp = chatEvent.ts
                        if (message.messageType == ChatMessage.Type.SECRETARY_ANNOUNCEMENT &&
                            !readAnnouncementsIds.contains(newMessageId) && newMessageTimestamp != null) {
                            chatAlertsManager.updateSecretaryAnnouncement(
                                ChatAlertsManager.Announcement(
                                    newMessageId,
                                    newMessageTimestamp
                                ), false
                            )
                        }

                        addNewMessage(roomStateSubject, message)
                    }
                }
            }
            "remove" -> {
                // parentid names the removed message. It leaves the feed, and any reply alert for
                // it is cleared.
                val messageId = chatEvent.parentid
                if (messageId != null) {
                    removeMessage(roomStateSubject, messageId)
                    chatAlertsManager.setReplyAsRead(messageId)
                    // If the removed message was the unread admin or secretary announcement shown
                    // now, the latest one of that kind is reloaded. This happens before
                    // readAdminAnnouncement and readSecretaryAnnouncement below, so the check
                    // still sees the removed one as current.
                    if (!readAnnouncementsIds.contains(messageId) && roomState != null) {
                        roomState.roomId?.let { roomId ->
                            loadNewIfLastDeleted(
                                chatAlertsManager.unreadAdminAnnouncementObservable,
                                messageId,
                                loadLastAdminAnnouncement,
                                loadLastAdminAnnouncement(roomId)) {
                                loadLastAdminAnnouncement = it
                            }
                            loadNewIfLastDeleted(
                                chatAlertsManager.unreadSecretaryAnnouncementObservable,
                                messageId,
                                loadLastSecretaryAnnouncement,
                                loadLastSecretaryAnnouncement(roomId)) {
                                loadLastSecretaryAnnouncement = it
                            }
                        }
                    }
                    chatAlertsManager.readAdminAnnouncement(messageId)
                    chatAlertsManager.readSecretaryAnnouncement(messageId)
                }
            }
            "replace" -> {
                // replyto.id names the message being replaced. A deleted flag removes it.
                // Otherwise the converted replacement takes its place at the same position.
                chatEvent.replyto?.id?.let { messageId ->
                    if (chatEvent.replyto?.deleted == true) {
                        removeMessage(roomStateSubject, messageId)
                    } else {
                        val message = ZalveNiaEventsMapper.convert(
                            chatEvent,
                            chatUserId,
                            reportedUsers,
                            roomInfo
                        )
                        if (message != null) updateFeedWith(messageId) { message }
                    }
                }
            }
        }
    }

    /**
     * Always requests the first page, with a null cursor and a page size of 200.
     */
    private fun loadUserNotifications(
        roomId: String,
        userId: String
    ): Single<ListUserNotificationsResponse> {
        return chatUserRepository.listNotifications(userId, roomId, null, 200)
    }

    // Replies are built only from notifications that have both an event id and a timestamp
    private fun toReplies(response: ListUserNotificationsResponse): List<ChatAlertsManager.Reply> =
        response.notifications.mapNotNull { notification ->
            val timestamp = notification.ts
            val chatEventId = notification.chateventid
            if (timestamp != null && chatEventId != null) ChatAlertsManager.Reply(chatEventId, timestamp) else null
        }

    /**
     * Events the mapper cannot convert are dropped. The room state's user, not the cached chat
     * user, is passed as the viewer.
     */
    private fun convertEvents(events: List<ChatEvent>, roomState: RoomState): List<ChatMessage> =
        events.mapNotNull { event ->
            ZalveNiaEventsMapper.convert(
                event,
                roomState.user?.id,
                roomState.reportedUsers,
                roomState.roomPayload
            )
        }

    /**
     * Joins the room by its custom id as the user's chat user (limit 100). A failed join gives
     * ErrorRoomState.
     */
    private fun joinChatRoom(
        newUserId: String?,
        customRoomId: String
    ): Observable<RoomState> {
        // The retry transformer wraps both the registration lookup and the join, so a retry
        // repeats the lookup too unless the pair is cached.
        return getChatUserId(newUserId)
            .flatMap { chatUserId ->
                chatClient.joinRoomByCustomId(customRoomId, JoinChatRoomRequest(userId = chatUserId, limit = 100))
            }
            .compose(createRetryTransformer())
            .subscribeOn(Schedulers.io())
            .map<RoomState> { toExistingRoomState(it, newUserId) }
            .onErrorReturn(JoinChatRoomErrorMapper)
            .toObservable()
    }

    /**
     * The resulting state starts at the newest end of the room. There is no newer pointer and
     * hasMoreNewer is false. Older paging uses previouseventscursor, while hasMoreOlder comes from
     * the current events cursor's more flag.
     */
    private fun toExistingRoomState(joinRoomResponse: JoinChatRoomResponse, userId: String?): ExistingRoomState {
        // An empty or unparseable custom payload gives null.
        val payload = joinRoomResponse.room?.custompayload
            ?.takeIf { it.isNotEmpty() }
            ?.let { runCatching { moshi.adapter(RoomPayloadV1::class.java).fromJson(it) }.getOrNull() }
        // The user conversion receives the app user id passed into the join.
        val currentUser = with(ZalveNiaEventsMapper) { joinRoomResponse.user?.convertToLocal(userId, null, payload) }
        val reportedUsers = with(ZalveNiaEventsMapper) { joinRoomResponse.room?.reportedusers?.convertToLocal().orEmpty() }
        val messages = ZalveNiaEventsMapper.convertZalveNiaEvents(
            joinRoomResponse.eventscursor?.events.orEmpty(),
            currentUser?.id,
            reportedUsers,
            payload
        )
        val id = joinRoomResponse.room?.id
        val eventsCursor = joinRoomResponse.eventscursor?.cursor
        // Hands the join's event cursor to the chat client for this room before initialize starts
        // polling it. This happens only when both the id and the cursor are non-empty.
        if (!id.isNullOrEmpty() && !eventsCursor.isNullOrEmpty()) {
            chatClient.setChatRoomEventUpdateCursor(id, eventsCursor)
        }
        return ExistingRoomState(
            user = currentUser,
            messages = messages,
            isOpen = joinRoomResponse.room?.open == true,
            olderPagePointer = joinRoomResponse.previouseventscursor,
            newerPagePointer = null,
            roomId = id.orEmpty(),
            hasMoreNewer = false,
            hasMoreOlder = joinRoomResponse.eventscursor?.more == true,
            reportedUsers = reportedUsers,
            roomPayload = payload
        )
    }

    override fun isRoomOpen(customRoomId: String): Single<Boolean> {
        // A missing open flag counts as closed.
        return chatClient.getRoomDetailsByCustomId(customRoomId).map {
            it.open == true
        }
    }

    /**
     * Replaces the whole message list with the events around the timestamp. Page pointers and the
     * more flags are left unchanged. It shares pageLoadingDisposable with the other page loads, so
     * starting it cancels any of them.
     */
    override fun loadChatPageAroundTimestamp(timestamp: Long): Disposable {
        pageLoadingDisposable.dispose()
        pageLoadingDisposable = getRoomStateSingle()
            .flatMap { roomState ->
                if (roomState is ExistingRoomState) {
                    chatClient.listEventsByTimestamp(roomState.roomId, timestamp, PREV_PAGE_LIMIT, PREV_PAGE_LIMIT)
                        .compose(createRetryTransformer())
                        .map { response -> roomState.copy(messages = convertEvents(response.events, roomState)) }
                        .observeOn(roomStateChangeScheduler)
                        .doOnSuccess { newState -> roomStateSubject.onNext(newState) }
                } else {
                    Single.just(Unit)
                }
            }
            .subscribe(
                {},
                { Timber.d(it, "Can't load chat page around $timestamp") }
            )
        return pageLoadingDisposable
    }

    /**
     * Appends the next older page at the tail of the newest-first list. It also cancels any other
     * page load through pageLoadingDisposable.
     */
    override fun loadMoreMessages(): Disposable {
        pageLoadingDisposable.dispose()
        pageLoadingDisposable = Single
            .fromCallable {
                // The state and the loading flag are read together on the state scheduler.
                roomStateSubject.value
                    ?.let { it to nextPageLoading }
                    ?: throw IllegalStateException(ROOM_IS_NOT_LOADED_ERROR)
            }
            .subscribeOn(roomStateChangeScheduler)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                val roomState = it.first
                val isLoading = it.second
                // Does nothing while a load is running, outside an existing room, without an older
                // pointer, or once hasMoreOlder is false.
                if (isLoading || roomState !is ExistingRoomState || roomState.olderPagePointer.isNullOrEmpty()
                    || !roomState.hasMoreOlder
                ) {
                    return@flatMap Single.just(Unit)
                }

                chatClient.listPreviousEvents(roomState.roomId, 100, roomState.olderPagePointer)
                    .compose(createRetryTransformer())
                    .doOnSubscribe {
                        // Set when the network call is subscribed. It is cleared in doFinally,
                        // which also runs when a later call disposes this load.
                        nextPageLoading = true
                    }
                    .map { response ->
                        roomState.copy(
                            messages = roomState.messages + convertEvents(response.events, roomState),
                            olderPagePointer = response.cursor,
                            hasMoreOlder = response.more == true
                        )
                    }
                    .doFinally {
                        nextPageLoading = false
                    }
                    .observeOn(roomStateChangeScheduler)
                    .doOnSuccess { newState ->
                        roomStateSubject.onNext(newState)
                    }
            }
            .subscribe(
                {},
                { Timber.d(it, "Can't load older page") }
            )
        return pageLoadingDisposable
    }

    /**
     * Reloads the latest page of up to 100 using a null cursor. It replaces the list, resets the
     * older pointer and hasMoreOlder, and sets hasMoreNewer to false. newerPagePointer is kept as
     * it was.
     */
    override fun loadMostRecentPage(): Disposable {
        pageLoadingDisposable.dispose()
        pageLoadingDisposable = getRoomStateSingle()
            .flatMap { roomState ->
                if (roomState is ExistingRoomState) {
                    chatClient.listPreviousEvents(roomState.roomId, 100, null)
                        .compose(createRetryTransformer())
                        .map { response ->
                            roomState.copy(
                                messages = convertEvents(response.events, roomState),
                                olderPagePointer = response.cursor,
                                hasMoreOlder = response.more == true,
                                hasMoreNewer = false
                            )
                        }
                        .observeOn(roomStateChangeScheduler)
                        .doOnSuccess { newState -> roomStateSubject.onNext(newState) }
                } else {
                    Single.just(Unit)
                }
            }
            .subscribe(
                {},
                { Timber.d(it, "Can't load newer page") }
            )
        return pageLoadingDisposable
    }

    /**
     * blockingFirst blocks the caller until the alert observable emits, and returns None if it
     * completes empty. When the current unread announcement is the removed one, the previous
     * reload is cancelled and a new one starts on io. The callback hands back its Disposable so
     * the caller can store it in the matching field.
     */
    private fun loadNewIfLastDeleted(unreadAdminAnnouncementObservable: Observable<Optional<ChatAlertsManager.Announcement>>, messageId: String,
        loadingDisposable: Disposable, loadSingle: Single<Any>, callback: (Disposable) -> Unit) {
        val lastUnreadAnnouncement = unreadAdminAnnouncementObservable.blockingFirst(None).toNullable()
        if (lastUnreadAnnouncement != null && lastUnreadAnnouncement.id == messageId) {
            loadingDisposable.dispose()
            val disposable = loadSingle
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
            callback(disposable)
        }
    }

    /**
     * Runs only with an existing room and a non-null newerPagePointer. Newer events go to the head
     * of the list, and the pointer and hasMoreNewer come from the response.
     */
    override fun loadNewerPage(): Disposable {
        pageLoadingDisposable.dispose()
        pageLoadingDisposable = getRoomStateSingle()
            .flatMap { roomState ->
                val roomId = roomState.roomId
                val pointer = roomState.newerPagePointer

                if (roomState is ExistingRoomState && pointer != null) {
                    chatClient.getUpdates(roomId, 100, pointer)
                        .compose(createRetryTransformer())
                        .map { response ->
                            roomState.copy(
                                messages = convertEvents(response.events, roomState) + roomState.messages,
                                newerPagePointer = response.cursor,
                                hasMoreNewer = response.more == true
                            )
                        }
                        .observeOn(roomStateChangeScheduler)
                        .doOnSuccess { newState -> roomStateSubject.onNext(newState) }
                } else {
                    Single.just(Unit)
                }
            }
            .subscribe(
                {},
                { Timber.d(it, "Can't load newer page") }
            )
        return pageLoadingDisposable
    }

    /**
     * Not tied to pageLoadingDisposable, so it does not cancel a message page load. Only replies
     * not already held are appended, and the total grows by their count. For example, 2 replies
     * with total 10, plus a page of 3 where 1 is a duplicate, give 4 replies with total 12. The
     * cursor is kept only if more is true.
     */
    override fun loadNextUserNotificationsPage(cursor: String): Disposable = getRoomStateSingle()
        .flatMap { roomState ->
            val userId = roomState.user?.id
            val roomId = roomState.roomId

            if (userId != null) {
                chatUserRepository.listNotifications(userId, roomId, cursor, 200)
            } else {
                Single.just(ListUserNotificationsResponse())
            }
        }
        .doOnSuccess { response ->
            val replies = toReplies(response)
            val nextCursor = if (response.more == true) response.cursor else null
            val unreadReplies = chatAlertsManager.unreadReplies
            val newReplies = replies.filter { !unreadReplies.replies.contains(it) }
            val updatedReplies = unreadReplies.copy(
                unreadReplies.replies + newReplies,
                newReplies.size + unreadReplies.totalRepliesCount,
                nextCursor
            )
            chatAlertsManager.unreadReplies = updatedReplies
            chatAlertsManager.unreadRepliesSubject.onNext(updatedReplies)
        }
        .subscribe({}, { Timber.d(it, "Can't load next notifications page") })

    /**
     * Deletes the notification on the server with retries. The local unread replies in
     * chatAlertsManager are not changed here.
     */
    override fun markReplyAsRead(userId: String, chatEventId: String): Single<Unit> = chatUserRepository
        .deleteUserNotification(userId, chatEventId)
        .compose(createRetryTransformer())
        .map { Unit }

    /**
     * Removes only the first message with that id. Nothing is emitted when none matches or the
     * state is not an ExistingRoomState.
     */
    private fun removeMessage(subject: BehaviorSubject<RoomState>, messageId: String?) {
        val oldState = subject.value as? ExistingRoomState ?: return
        val index = oldState.messages.indexOfFirst { it.id == messageId }
        if (index >= 0) {
            val newList = oldState.messages.toMutableList().apply {
                removeAt(index)
            }
            subject.onNext(oldState.copy(messages = newList))
        }
    }

    /**
     * ZalveNia errors are turned into a Response value before the retry transformer is applied,
     * so only other failures are retried. A ZalveNia error reaches the caller as Response.error
     * without a retry.
     */
    override fun reportMessage(userId: String, chatEventId: String): Single<Response<Unit>> {
        return getRoomStateSingle()
            .flatMap { roomState ->
                chatClient.reportMessage(
                    roomState.roomId,
                    chatEventId,
                    ReportMessageRequest(
                        "abuse",
                        userId
                    )
                )
                    .map { Response(Unit) }
                    .composeOnSTError()
                    .compose(createRetryTransformer())
            }
            .observeOn(roomStateChangeScheduler)
            .doOnSuccess { response ->
                if (response.error == null) {
                    // Runs on the state scheduler. Only a successful report marks the message as
                    // reported.
                    updateFeedWith(chatEventId) { it.copy(reported = true) }
                }
            }
    }

    /**
     * Handles errors the same way as reportMessage. On success every message from the reported
     * user is marked as reported.
     */
    override fun reportUser(currentUserId: String, userIdToReport: String): Single<Response<Unit>> {
        return getRoomStateSingle()
            .flatMap { roomState ->
                chatClient.reportUserInRoom(roomState.roomId, userIdToReport, currentUserId, "abuse")
                    .map { Response(Unit) }
                    .composeOnSTError()
                    .compose(createRetryTransformer())
            }
            .observeOn(roomStateChangeScheduler)
            .doOnSuccess { response ->
                if (response.error == null) {
                    val oldState = roomStateSubject.value
                    if (oldState is ExistingRoomState) {
                        roomStateSubject.onNext(oldState.copy(messages = oldState.messages.map {
                            if (it.user.id == userIdToReport) it.copy(reported = true) else it
                        }))
                    }
                }
            }
    }

    /**
     * The Response carries the id of the created speech event, or null if the response has none.
     * Nothing is added to the feed here; the list changes only through handleEvent.
     */
    override fun sendMessage(userId: String, message: String): Single<Response<String>> {
        return getRoomStateSingle()
            .flatMap { roomState ->
                chatClient.executeChatCommand(
                    roomState.roomId,
                    ExecuteChatCommandRequest(message, userId)
                )
                    .map { Response(it.speech?.id) }
                    .composeOnSTError()
                    .compose(createRetryTransformer())
            }
    }

    override fun sendReply(
        userId: String,
        originalMessageId: String,
        message: String
    ): Single<Response<String>> {
        return getRoomStateSingle()
            .flatMap { roomState ->
                chatClient.sendQuotedReply(
                    roomState.roomId,
                    originalMessageId,
                    SendQuotedReplyRequest(userId, message)
                )
                    .map { Response(it.id) }
                    .composeOnSTError()
                    .compose(createRetryTransformer())
            }
    }

    /**
     * Uses the "custom" and "club-announce" pair that loadLastSecretaryAnnouncement and
     * handleEvent recognise as secretary announcements.
     */
    override fun sendSecretaryAnnouncement(userId: String, announcementMessage: String): Single<Response<String>> {
        return getRoomStateSingle()
            .flatMap { roomState ->
                chatClient.executeChatCommand(
                    roomState.roomId,
                    ExecuteChatCommandRequest(announcementMessage, userId, "custom", "club-announce")
                )
                    .map { Response(it.speech?.id) }
                    .composeOnSTError()
                    .compose(createRetryTransformer())
            }
    }

    /**
     * The flag is set at once, so rooms joined later start listening in initialize. The call for
     * the current room happens only when the returned Completable is subscribed. It waits for the
     * first non-null state if none is held.
     */
    override fun startListeningToChatUpdates(): Completable {
        isSubscribedToChatUpdates = true
        return roomStateSubject.filter { it != NullRoomState }
            .take(1)
            .map {
                chatClient.startListeningToChatUpdates(it.roomId)
            }.ignoreElements()
    }

    /**
     * Mirrors startListeningToChatUpdates. The flag is cleared at once, and the stop call runs on
     * subscription for the first non-null state.
     */
    override fun stopListeningToChatUpdates(): Completable {
        isSubscribedToChatUpdates = false
        return roomStateSubject.filter { it != NullRoomState }
            .take(1)
            .map {
                chatClient.stopListeningToChatUpdates(it.roomId)
            }.ignoreElements()
    }

    /**
     * Replaces the first message with the given id by modify's result, keeping its position.
     * Nothing is emitted when there is no match or the state is not an ExistingRoomState.
     */
    private fun updateFeedWith(messageId: String?, modify: (ChatMessage) -> ChatMessage) {
        val subject = roomStateSubject
        val oldState = subject.value as? ExistingRoomState ?: return
        val index = oldState.messages.indexOfFirst { it.id == messageId }
        if (index >= 0) {
            val toUpdate = oldState.messages[index]
            val updated = modify(toUpdate)
            val newList = oldState.messages.toMutableList().apply {
                set(index, updated)
            }
            subject.onNext(oldState.copy(messages = newList))
        }
    }
}
