/*
 * Drives a chat room screen. It maps the interactor's room state into ChatMode snapshots, turns
 * each snapshot into list items for the view, and turns user actions into interactor calls:
 * typing, sending, replying, reporting, deleting and jumping to alerts. attachView wires every
 * stream. detachView clears `disposables`, which holds them all, while chat-update subscriptions
 * are also kept in chatUpdatesDisposablesBag. chatMode, displayItems, messageToReply, hasNewPosts
 * and deferredScrollState carry state between calls, so each display and scroll decision compares
 * the previous snapshot with the new one. Subclasses supply tracking hooks, analytics data and, if
 * they need them, a closed-room item and a different chat mode stream.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.miniprofile.AnalyticsData
import co.ix.chelsea.screens.miniprofile.ChatMiniProfileData
import co.ix.chelsea.screens.miniprofile.MiniProfileData
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatCommandsParser
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.interactor.chat.ExistingRoomState
import com.jalnenix.chelsea.interactor.chat.RoomState
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.model.chat.User
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegateItem
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatNoLoginDelegateItem
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSent
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.storage.chat.ReadAnnouncement
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.SimpleRestorablePresenter
import com.jalnenix.common.base.provider.SimpleDelegateItem
import com.zalvenia.datamodels.ZalveNiaException

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.net.HttpURLConnection

import timber.log.Timber
import com.jalnenix.chelsea.ext.shortenName

/**
 * chatMessageDefaultSymbolsLimit is the input limit for plain text; the length of any chat command
 * prefix is added to it. customChatRoomId keys the per-user first-message record.
 */
abstract class ChatPresenter<T : ChatContract.View>(
    protected val interactor: ChatRoomInteractor,
    protected val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val swipeItemManager: ChelseaSwipeItemManager,
    protected val router: UriRouter,
    protected val brazeAnalytics: BrazeAnalytics,
    protected val chatAlertsManager: ChatAlertsManager,
    private val context: Context,
    private val chatAnnouncementsDao: ChatAnnouncementsDao,
    protected val chatCommandsParser: ChatCommandsParser,
    private val chatMessageDefaultSymbolsLimit: Int,
    private val verificationManager: VerificationManager,
    private val miniProfilePresenter: UserMiniProfileContract.Presenter,
    private val customChatRoomId: String,
    private val firstMessageSentDao: FirstMessageSentDao
) : BasePresenter<T>(),
    RestorablePresenter by SimpleRestorablePresenter(""),
    ChatContract.Presenter<T> {

    // region State

    var newMessage: String? by state
    /**
     * Feeds the input-field pipeline built in attachView; attachView seeds it from newMessage so a
     * kept draft sets the limit and send button again.
     */
    private val newMessageSubject = BehaviorSubject.create<String>()
    /**
     * The exact list last handed to the view, so its indices match adapter positions in
     * onVisibleItemRangeChanged, scrollToMessage and scrollToReply.
     */
    private var displayItems: List<Any> = emptyList()

    /**
     * Previous snapshot; displayChat reads it to detect newer messages and page changes before
     * replacing it.
     */
    var chatMode = ChatMode()

    /**
     * Only one dialog is tracked: showDialog dismisses the previous one and detachView dismisses
     * the last.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * isDisplayed means the user is away from the newest end; isNewMessages means newer messages
     * arrived. updateFastScrollButtons derives both button visibilities from these two flags.
     */
    private var hasNewPosts = FastScrollButtonState(false, false)

    /**
     * When set, the next AVAILABLE display opens the keyboard if the reply target still exists and
     * belongs to someone else, then resets the flag.
     */
    var deferredReplyKeyboardOpenAction = false

    // endregion

    // region Chat reconection

    private var deferredScrollState: DeferredScroll = NoDeferredScroll
    /**
     * Null by default, so a closed room gets no leading row unless a subclass supplies one.
     */
    protected open val chatClosedDelegateItem: Any?
        get() = null

    // endregion

    // region Chat post input

    protected var messageToReply: ChatMessage? = null
    /**
     * Latest unread admin announcement, or null; onAdminAnnouncementAlertClicked scrolls to it.
     */
    private var adminAnnouncement: ChatAlertsManager.Announcement? = null
    /**
     * Starts disposed, so onMessageReplyClicked allows replies before any send has happened.
     */
    protected var sendingMessageDisposable: Disposable = Disposables.disposed()

    /**
     * The defaults give a message length of -1, so a failed computation disables the send button
     * and adds nothing to the limit.
     */
    data class InputFieldData(
        val chatCommandLength: Int = 0,
        val messageWithoutSpecialCommandLength: Int = -1
    )

    // endregion

    // region User mentions

    private var updateUserMenuDisposable: Disposable = Disposables.disposed()

    // endregion

    // region Lifecycle

    private var unreadReplies: List<ChatAlertsManager.Reply> = emptyList()

    override fun attachView(view: T) {
        super.attachView(view)
        // Makes this presenter receive onReportUser and onReportMessage from the mini profile.
        miniProfilePresenter.setOnReportListener(this)

        newMessage?.let(newMessageSubject::onNext)
        // distinctUntilChanged skips repeated text, and withLatestFrom drops any text typed before
        // roomStateObservable has emitted once.
        newMessageSubject
            .distinctUntilChanged()
            .withLatestFrom(interactor.roomStateObservable)
            .observeOn(Schedulers.computation())
            .map { (message, roomState) ->
                val role = roomState.user?.role
                // Without a role no command is detected, so the full text counts as message.
                val chatCommand =
                    if (role != null) {
                        chatCommandsParser.getMessageType(message, role)
                    } else {
                        ChatCommandsParser.ChatCommand.Default
                    }

                // Example: a 7-character command with a default limit of 200 lets the field hold
                // 207 symbols.
                val commandLength = chatCommand.configChatCommand?.length ?: 0
                // Length left after the command is stripped; a message made of only a command
                // gives 0 here.
                val messageWithoutCommandLength = chatCommandsParser.removeCommandFromMessage(
                    message,
                    chatCommand
                ).length

                return@map InputFieldData(commandLength, messageWithoutCommandLength)
            }
            .onErrorReturnItem(InputFieldData())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (chatCommandLength, messageWithoutSpecialCommandLength) ->
                this.view?.also {
                    it.setInputFieldSymbolsLimit(chatMessageDefaultSymbolsLimit + chatCommandLength)
                    // Example: a message that is only a command yields 0, which disables sending.
                    it.setSendButtonEnabled(messageWithoutSpecialCommandLength > 0)
                }
            }, { throwable ->
                Timber.e(throwable, "Failed to change buttonEnabled state in editMessage()")
            })
            .let(disposables::add)

        // Loading indicators stay until the first ChatMode reaches displayChat.
        view.onLoading()
        view.onNextPageLoading(true)

        // Errors here, including the IllegalStateException from a room that failed to load, end
        // the stream and show the generic toast through onError.
        getChatModeObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ChatMode>(::displayChat), Consumer { error ->
                onError(error, "Failed to observe chat updates")
            })
            .also { disposables.add(it) }
            .let(::addChatDisposable)

        chatAlertsManager.unreadAdminAnnouncementObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ announcement ->
                adminAnnouncement = announcement.toNullable()
            }, { error -> Timber.e(error) })
            .also { disposables.add(it) }
            .let(::addChatDisposable)

        // Kept only in `disposables`, not in the chat-update bag.
        chatAlertsManager.unreadRepliesObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ replies ->
                unreadReplies = replies.replies
            }, { error -> Timber.e(error) })
            .let(disposables::add)

        // distinctUntilChanged avoids repainting the alerts for an equal notifications value.
        chatAlertsManager.notificationsObservable
            .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onNotificationsUpdated, { error -> Timber.e(error) })
            .let(disposables::add)

        // Deferred messages mark newer posts without touching isDisplayed, so the new-posts button
        // shows only when the user is already scrolled away.
        interactor.hasDeferredMessagesObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasDeferredMessages ->
                hasNewPosts = hasNewPosts.copy(isNewMessages = hasDeferredMessages)
                updateFastScrollButtons()
            }, { Timber.e(it) })
            .let(::addChatDisposable)

        // The gate is shown while the account is not verified.
        verificationManager.accountVerificationObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this.view?.updateVerificationGateVisibility(!it)
                },
                {
                    Timber.e(it)
                }
            )
            .let(disposables::add)
    }

    /**
     * Compares the new snapshot with the previous chatMode, updates the fast-scroll flags, renders
     * items and then resolves any deferred scroll. Example: previous newest time 1000, new newest
     * time 2000, no newer page before or after, previous list not empty, so isNewMessages becomes
     * true.
     */
    protected open fun displayChat(data: ChatMode) {
        // Read before chatMode is replaced below; the scroll logic at the end still needs the old
        // value.
        val hadNewerPage = chatMode.hasNewerPage
        val noNewerPages = !hadNewerPage && !data.hasNewerPage
        val hasNewerMessages =
            (data.messages.firstOrNull()?.time?.time ?: 0L) > (chatMode.messages.firstOrNull()?.time?.time ?: 0L)
        // An empty previous list, as on the first load, never counts as new posts.
        if (noNewerPages && chatMode.messages.isNotEmpty() && hasNewerMessages) {
            hasNewPosts = hasNewPosts.copy(isNewMessages = true)
        } else if (data.hasNewerPage) {
            // Landing on a page with newer pages pending shows the fast-scroll buttons.
            hasNewPosts = hasNewPosts.copy(isDisplayed = true)
        }
        updateFastScrollButtons()
        // Replaced only after all comparisons with the previous snapshot are done.
        chatMode = data

        // Swaps the reply target for its fresh copy. It becomes null if the message is gone or is
        // now the user's own.
        messageToReply?.let { msg ->
            messageToReply =
                data.messages.firstOrNull { nmsg -> nmsg.id == msg.id && !nmsg.isSelf }
        }

        // An empty chat shows one placeholder row instead of messages.
        var body = if (data.messages.isNotEmpty()) data.messages else listOf<Any>(
            SimpleDelegateItem(R.layout.delegate_no_chat_messages)
        )
        val isEmptyChat = data.messages.isEmpty()
        val hasDeferredScroll = deferredScrollState !is NoDeferredScroll
        val userId = authManager.userId
        // True only when a newer message arrived and it is the signed-in user's, so the list keeps
        // its adapter position.
        val isMovingBottom = hasNewerMessages && data.messages.firstOrNull()?.user?.id == userId
        if (data.state == ChatMode.State.AVAILABLE) {
            displayItems(body, hadNewerPage, isMovingBottom, hasDeferredScroll)
            updateViewEditMode()

            if (deferredReplyKeyboardOpenAction) {
                deferredReplyKeyboardOpenAction = false
                val reply = messageToReply
                if (reply != null && reply.user?.id != userId) {
                    view?.openKeyboard()
                }
            }
        } else {
            // The closed or login row is added only at the newest end, that is when no newer page
            // remains.
            val additionalDelegateItem =
                if (!data.hasNewerPage) when (data.state) {
                    ChatMode.State.CLOSED -> chatClosedDelegateItem
                    ChatMode.State.LOGIN_REQUIRED -> ChatNoLoginDelegateItem
                    else -> null
                } else null
            if (additionalDelegateItem != null) {
                body = listOf(additionalDelegateItem) + body
            }
            displayItems(body, hadNewerPage, isMovingBottom, hasDeferredScroll)
            // Every state other than AVAILABLE turns input off.
            view?.disableMode()
            if (isEmptyChat) {
                // An empty chat scrolls to the newest end so the status row is visible.
                view?.scrollToNewest()
            }
        }
        // Deferred scrolls run after items are set, so indices refer to the body just displayed.
        val scrollState = deferredScrollState
        when {
            scrollState is DeferredScrollToMessage -> {
                // Searches body, which may start with a status row; while the message is absent
                // the state stays deferred for a later snapshot.
                body.indexOfFirst { (it as? ChatMessage)?.id == scrollState.messageId }
                    .takeIf { it >= 0 }?.let { index ->
                        deferredScrollState = NoDeferredScroll
                        scrollToReply(index)
                    }
            }
            scrollState is DeferredFastScrollDown -> {
                // Fires only on the change from having newer pages to having none, that is once
                // the most recent page has loaded.
                if (hadNewerPage && !chatMode.hasNewerPage) {
                    deferredScrollState = NoDeferredScroll
                    view?.scrollToNewest()
                }
            }
        }
    }

    private fun displayItems(
        items: List<Any>,
        hadNewerPage: Boolean,
        isOwnNewMessage: Boolean,
        hasDeferredScroll: Boolean
    ) {
        // Stored before the view is updated so later index lookups use the same list.
        this.displayItems = items
        // Keep the adapter position for deferred scrolls and the user's own new message,
        // otherwise keep the visible window while newer pages were pending
        val strategy = when {
            hasDeferredScroll || (isOwnNewMessage && !hadNewerPage) ->
                ChatContract.PositionStrategy.KEEP_ADAPTER_POSITION
            hadNewerPage -> ChatContract.PositionStrategy.KEEP_VISIBLE_MESSAGES_WINDOW
            else -> ChatContract.PositionStrategy.UNDEFINED
        }
        // UNDEFINED covers a plain update with no pending newer page and no reason to pin the
        // position.
        view?.setItems(items, strategy)
    }

    /**
     * The closed check comes first, so a closed room is CLOSED even for a signed-out user; an open
     * room with a signed-in user is AVAILABLE.
     */
    open fun getChatModeObservable(): Observable<ChatMode> =
        interactor.roomStateObservable
            .map {
                // A room that failed to load fails the stream. A closed room is CLOSED; an open one
                // needs a signed-in user.
                if (it !is ExistingRoomState) throw IllegalStateException("Error loading chat room")
                ChatMode(
                    messages = it.messages,
                    state = when {
                        !it.isOpen -> ChatMode.State.CLOSED
                        authManager.isAuthorised -> ChatMode.State.AVAILABLE
                        else -> ChatMode.State.LOGIN_REQUIRED
                    },
                    hasNewerPage = it.hasMoreNewer,
                    hasOlderPage = it.hasMoreOlder,
                    user = it.user
                )
            }

    /**
     * clear disposes every subscription, including those also held in chatUpdatesDisposablesBag.
     */
    override fun detachView(view: T) {
        super.detachView(view)
        disposables.clear()
        currentDialog?.dismiss()
        // The user menu and the dialog are closed so they do not remain after the view goes.
        view.closeUserMenu()
    }

    protected open fun onNotificationsUpdated(notifications: ChatAlertsManager.Notifications) {
        // Counts and flags come straight from the alerts manager; marking messages read changes
        // them through onMessagesBecameVisible.
        view?.updateRepliesAlert(notifications.invisibleRepliesCount)
        view?.updateAdminAnnouncementAlertVisibility(notifications.hasInvisibleAdminAnnouncement)
    }

    protected val chatUpdatesDisposablesBag = CompositeDisposable()

    /**
     * Adds to both bags: detachView covers the subscription through `disposables`, and the
     * chat-update subset stays reachable on its own.
     */
    protected fun addChatDisposable(disposable: Disposable) {
        chatUpdatesDisposablesBag.add(disposable)
        disposables.add(disposable)
    }

    // endregion

    // region UI actions handling

    override fun onVerificationGateClicked() {
        // Sign-in comes first; the verification dialog then uses the signed-in email.
        disposables.add(
            authManager.ensureAuthorised { data ->
                startAccountVerificationFlow(data.info.email) {
                    // The event is sent only after the verification callback runs.
                    brazeAnalytics.trackEvent(BrazeEvent.LaunchConsentFlowCta)
                }
            }
        )
    }

    private fun startAccountVerificationFlow(email: String?, onVerified: () -> Unit) {
        val message = context.getString(R.string.email_verification_dialog_chat_message, email)
        disposables.add(
            verificationManager.showVerificationDialog(message, getAnalyticsData()) { onVerified() }
        )
    }

    /**
     * Tracked as a chat update so it belongs to the chat-update subset.
     */
    override fun onScrollLastItemVisible() {
        addChatDisposable(interactor.loadMoreMessages())
    }

    override fun onAdminAnnouncementAlertClicked() {
        // Nothing happens while no unread announcement is known.
        adminAnnouncement?.let { announcement ->
            scrollToMessage(announcement.id, announcement.timestamp)
        }
    }

    override fun onAboveVerticalScrollOffsetThreshold() {
        hasNewPosts = hasNewPosts.copy(isDisplayed = true)
        updateFastScrollButtons()
    }

    override fun onBelowVerticalScrollOffsetThreshold() {
        // While a newer page exists the buttons stay visible, because the user is not at the real
        // newest end.
        if (!chatMode.hasNewerPage) {
            hasNewPosts = hasNewPosts.copy(isDisplayed = false)
            updateFastScrollButtons()
        }
    }

    /**
     * At most one button shows. Example: displayed true and new messages true shows new posts;
     * displayed true and new messages false shows scroll down; displayed false hides both.
     */
    protected fun updateFastScrollButtons() {
        view?.updateNewPostsButtonVisibility(hasNewPosts.isDisplayed && hasNewPosts.isNewMessages)
        view?.updateScrollDownButtonVisibility(hasNewPosts.isDisplayed && !hasNewPosts.isNewMessages)
    }

    override fun editMessage(text: String) {
        newMessage = text
        // Emits on every edit; the pipeline in attachView drops repeats.
        newMessageSubject.onNext(text)
    }

    override fun sendMessage() {
        // A null or empty draft returns with no feedback.
        val message: String = newMessage?.takeIf(String::isNotEmpty) ?: return
        val userId = authManager.userId ?: run {
            // Signed-out sending logs and shows the generic toast.
            onError(AuthorizationException(), "Failed to send post!")
            return
        }
        view?.sendMode()
        brazeAnalytics.trackEvent(BrazeEvent.PostChatComment)
        // Local copy so the branch uses one value even if the field changes later.
        val messageToReply = messageToReply
        if (messageToReply == null) {
            sendRegularMessage(userId, message)
        } else {
            sendReply(userId, messageToReply, message)
        }
    }

    override fun cancelReply() {
        messageToReply = null
        // Refreshes the view so the reply author name goes away.
        updateViewEditMode()
    }

    override fun onReplyAlertClicked() {
        // Jumps to the last unread reply in the list.
        unreadReplies.lastOrNull()?.let { reply ->
            scrollToMessage(reply.id, reply.timestamp)
        }
    }

    override fun onScrollDownClicked() {
        // With newer pages pending, the most recent page is loaded first and displayChat scrolls
        // once it arrives.
        if (chatMode.hasNewerPage) {
            deferredScrollState = DeferredFastScrollDown
            interactor.loadMostRecentPage()
        } else {
            view?.scrollToNewest()
        }
    }

    override fun onMessageBoxFocused() {
        // True when the draft is null or blank, so typing is tracked only at the start of a
        // message.
        if (newMessage?.isBlank() != false) {
            trackChatTyping(messageToReply)
            trackMessageAction("typing", null)
        }
    }

    override fun onVisibleItemRangeChanged(startPosition: Int, endPosition: Int) {
        // Position 0 is the newest end: either every button hides, or the next newer page is
        // requested.
        if (startPosition == 0) {
            if (!chatMode.hasNewerPage) {
                hasNewPosts = FastScrollButtonState(false, false)
                updateFastScrollButtons()
            } else {
                disposables.add(interactor.loadNewerPage())
            }
        }
        // Invalid or unusual ranges fall back. Example: start 3 and end 3 in a 10-item list
        // reports only item 3's id; start 2 and end 10 reports nothing.
        if (startPosition < 0 || endPosition <= startPosition || endPosition >= displayItems.size) {
            if (startPosition == endPosition && endPosition in displayItems.indices) {
                val messageId = (displayItems[startPosition] as? ChatMessage)?.id
                if (!messageId.isNullOrEmpty()) {
                    onMessagesBecameVisible(listOf(messageId))
                }
                return
            }
            onMessagesBecameVisible(emptyList()) // There are no visible messages
        } else {
            // Both ends are inclusive. Example: start 0 and end 5 checks 6 items, and non-message
            // rows are skipped.
            onMessagesBecameVisible(displayItems.subList(startPosition, endPosition + 1)
                .mapNotNull { (it as? ChatMessage)?.id })
        }
    }

    protected open fun onMessagesBecameVisible(messageIds: List<String>) {
        // A visible unread reply or admin announcement is marked read; the alerts follow through
        // notificationsObservable.
        chatAlertsManager.checkVisibleReplies(messageIds) { messageId ->
            val userId = authManager.userId
            if (userId != null) {
                // The local read state changes only after the server call succeeds.
                interactor.markReplyAsRead(userId, messageId).doOnSuccess { chatAlertsManager.setReplyAsRead(messageId) }
            } else {
                // Signed out, marking fails as an error Single instead of skipping.
                Single.error(AuthorizationException())
            }
        }
        // Announcements are marked read locally in the current room before the alerts manager is
        // told.
        chatAlertsManager.checkVisibleAdminAnnouncements(messageIds) { messageId ->
            markAnnouncementAsReadOrError(interactor.roomStateObservable, messageId)
                .doOnSuccess { chatAlertsManager.readAdminAnnouncement(messageId) }
        }
    }

    // endregion

    // region Sending chat messages

    fun sendRegularMessage(userId: String, post: String) {
        // doFinally refreshes edit mode after success or failure. An error inside the response and
        // a thrown error both go through resolveError, so a 403 shows the ban dialog.
        sendingMessageDisposable = interactor.sendMessage(userId, post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { updateViewEditMode() }
            .subscribe({ response ->
                val error = response.error
                if (error == null) {
                    cleanupAfterMessageSend(response.data)
                } else {
                    resolveError(
                        "Failed to send post!",
                        error,
                        R.string.ban_dialog_reply_text
                    )
                }
            }, { error ->
                resolveError("Failed to send post!", error, R.string.ban_dialog_reply_text)
            })
        // Also kept in sendingMessageDisposable, which onMessageReplyClicked checks.
        disposables.add(sendingMessageDisposable)
    }

    fun sendReply(userId: String, originalMessage: ChatMessage, post: String) {
        // Same flow as sendRegularMessage, but the original message id is sent along.
        sendingMessageDisposable =
            interactor.sendReply(userId, originalMessage.id, post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { updateViewEditMode() }
                .subscribe({ response ->
                    val error = response.error
                    if (error == null) {
                        cleanupAfterMessageSend(response.data)
                    } else {
                        resolveError(
                            "Failed to send post!",
                            error,
                            R.string.ban_dialog_reply_text
                        )
                    }
                }, { error ->
                    resolveError(
                        "Failed to send post!",
                        error,
                        R.string.ban_dialog_reply_text
                    )
                })

        disposables.add(sendingMessageDisposable)
    }

    /**
     * Records the user's first message in this room once and sends its event, then resets the
     * input. The record check runs on the io scheduler, and its callback adds the record there.
     */
    fun cleanupAfterMessageSend(postId: String?) {
        val userId = authManager.userId
        if (userId != null) {
            firstMessageSentDao.hasSentMessage(userId, customChatRoomId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { hasSentMessage ->
                        if (!hasSentMessage) {
                            firstMessageSentDao.add(FirstMessageSent(roomId = customChatRoomId, userId = userId))
                            brazeAnalytics.trackEvent(BrazeEvent.FirstMessageInChat(customChatRoomId))
                        }
                    },
                    { Timber.e(it) }
                )
                .let(disposables::add)
        }

        // Must run before messageToReply is cleared below, so the reply target is still known.
        trackChatSubmit(messageToReply)
        trackMessageAction(chatActionName = "submit", id = postId)
        newMessage = ""
        // Emitting an empty string drives the pipeline to disable sending.
        newMessageSubject.onNext("")
        messageToReply = null
        updateViewEditMode()
        view?.also {
            // Clears the field, jumps to the newest end and hides the keyboard after a successful
            // send.
            it.clearPost()
            it.scrollToNewest()
            it.closeKeyboard()
        }
    }

    // endregion

    // region Report functionality

    override fun onReportUser(data: MiniProfileData) {
        (data as? ChatMiniProfileData)?.let { chatData ->
            disposables.add(
                authManager.showAuthorisationDialog(
                    dialogFactory,
                    AuthDialogUiData(
                        message = R.string.report_user_login_dialog_text,
                        signUpButtonText = R.string.sign_up,
                        loginButtonText = R.string.log_in,
                        cancelButtonText = R.string.comment_dialog_cancel_btn
                    )
                ) {
                    trackReport()
                    // The dialog is shown only after the authorisation dialog's callback runs.
                    showReportUserDialog(chatData)
                }
            )
        }
    }

    override fun onReportMessage(data: MiniProfileData) {
        (data as? ChatMiniProfileData)?.let { chatData ->
            disposables.add(
                authManager.showAuthorisationDialog(
                    dialogFactory,
                    AuthDialogUiData(
                        message = R.string.comment_report_auth_dialog_message,
                        signUpButtonText = R.string.sign_up,
                        loginButtonText = R.string.log_in,
                        cancelButtonText = R.string.comment_dialog_cancel_btn
                    )
                ) {
                    trackReport()
                    showReportMessageDialog(chatData)
                }
            )
        }
    }

    protected abstract fun trackReport()

    /** Asks to confirm reporting the user, unless it is the signed-in user or already reported by them. */
    private fun showReportUserDialog(data: ChatMiniProfileData) {
        // Signed out, nothing is shown.
        val userId = authManager.userId ?: return
        if (data.userId == userId || data.userReportedBy.contains(userId)) return
        showDialog(
            message = context.getString(R.string.report_user_dialog_text, data.userName),
            positiveButtonRes = R.string.comment_report_dialog_report_btn,
            positiveListener = DialogInterface.OnClickListener { _, _ ->
                view?.closeUserMenu()
                // An error inside the response and a thrown error both reach resolveError with the
                // report ban text.
                disposables.add(interactor.reportUser(userId, data.userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val error = response.error
                        if (error == null) view?.showReportedMessage(data.getReportUserInfoBubbleText(context))
                        else resolveError("Failed to report user!", error, R.string.ban_dialog_report_text)
                    }, { resolveError("Failed to report user!", it, R.string.ban_dialog_report_text) }))
            }
        )
    }

    /** Asks to confirm reporting the message, unless it is the signed-in user's or already reported by them. */
    private fun showReportMessageDialog(data: ChatMiniProfileData) {
        val userId = authManager.userId ?: return
        if (data.userId == userId || data.messageReportedBy.contains(userId)) return
        showDialog(
            messageRes = R.string.chat_report_dialog_message,
            positiveButtonRes = R.string.comment_report_dialog_report_btn,
            positiveListener = DialogInterface.OnClickListener { _, _ ->
                view?.closeUserMenu()
                // Tracked on confirmation, before the request result is known.
                trackMessageAction("report", data.messageId)
                disposables.add(interactor.reportMessage(userId, data.messageId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val error = response.error
                        if (error == null) view?.showReportedMessage(context.reportMessageInfoBubbleText)
                        else resolveError("Failed to report message!", error, R.string.ban_dialog_report_text)
                    }, { resolveError("Failed to report message!", it, R.string.ban_dialog_report_text) }))
            }
        )
    }

    // endregion

    // region Remove post

    override fun removeMessage(message: ChatMessage) {
        // The confirm handler clears currentDialog before acting.
        showDialog(
            messageRes = R.string.chat_delete_message_label,
            positiveButtonRes = R.string.chat_delete_message_button,
            positiveListener = DialogInterface.OnClickListener { _, _ ->
                currentDialog = null
                val userId = authManager.userId
                if (userId != null) {
                    disposables.add(interactor.deleteMessage(userId, message.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ swipeItemManager.closeAllItems(false) }, { onError(it, "Failed to delete post!") }))
                } else {
                    onError(AuthorizationException(), "Failed to delete post!")
                }
                // Tracking and the button refresh run whether or not the delete request was made.
                trackDeleteMessage(message)
                updateFastScrollButtons()
            }
        )
    }

    protected abstract fun trackDeleteMessage(message: ChatMessage)

    // endregion

    // region Reply functionality

    override fun onMessageReplyClicked(message: ChatMessage) {
        // Don't let user kick off another post while we are sending one
        if (chatMode.state != ChatMode.State.CLOSED && sendingMessageDisposable.isDisposed) {
            // The reply target is set only after the authorisation dialog's callback runs.
            disposables.add(
                authManager.showAuthorisationDialog(
                    dialogFactory,
                    AuthDialogUiData(
                        message = R.string.reply_dialog_text
                    )
                ) {
                    messageToReply = message
                    trackChatTyping(messageToReply)
                    updateViewEditMode()
                    view?.openKeyboard()
                }
            )
        }
    }

    /**
     * Example: index 4 in 10 items scrolls to 5, and index 9, the last, stays at 9.
     */
    protected fun scrollToReply(replyItemIndex: Int) {
        val scrollIndex =
            replyItemIndex + if (replyItemIndex < displayItems.size - 1) 1 else 0
        // we need to scroll it beyond the reply item in order to see entire message
        view?.scrollToReply(scrollIndex)
    }
    // endregion

    // region Chat messages alerts

    /**
     * Stores the announcement as read in the current room; fails when no room state comes.
     */
    fun markAnnouncementAsReadOrError(
        roomStateObservable: Observable<RoomState>,
        messageId: String
    ): Single<Unit> {
        // Uses only the first room state, so the roomId comes from that emission; the dao write
        // happens on subscription.
        return roomStateObservable.firstOrError()
            .flatMap { roomState ->
                Single.fromCallable {
                    chatAnnouncementsDao.add(ReadAnnouncement(roomState.roomId, messageId))
                }
            }
    }

    // endregion

    // region Trackings

    protected abstract fun trackChatSubmit(message: ChatMessage?)

    protected abstract fun trackChatTyping(message: ChatMessage?)

    /**
     * Empty by default; subclasses may record actions such as typing, submit and report.
     */
    protected open fun trackMessageAction(
        chatActionName: String,
        id: String?
    ) {
    }

    override fun onMessageOptionsClicked(message: ChatMessage) {
        // Data is set at once with the current user id, then again on each authorisation change
        // while the menu is open.
        miniProfilePresenter.setData(message.asMiniProfileData(authManager.userId))
        view?.showUserMenu()
        // onUserMenuClosed disposes this subscription, and `disposables` also holds it.
        updateUserMenuDisposable = authManager.observeAuthorisation().subscribe({
            miniProfilePresenter.setData(message.asMiniProfileData(it.toNullable()?.info?.userId))
        }, {
            Timber.e(it)
        }).also { disposables.add(it) }
    }

    override fun onBottomMessageButtonClicked(bottomMessageDelegateItem: ChatBottomMessageDelegateItem) {
        // Only the no-login item is handled; it just asks the user to sign in, with an empty
        // callback.
        when (bottomMessageDelegateItem) {
            ChatNoLoginDelegateItem -> disposables.add(
                authManager.ensureAuthorised {
                }
            )
        }
    }

    // endregion

    // region Edit mode mentions

    protected fun updateViewEditMode() {
        // Null when not replying.
        val authorName = messageToReply?.user?.name?.shortenName()
        view?.editMode(authorName)
    }

    // endregion

    private fun ChatMessage.asMiniProfileData(
        userId: String?
    ): ChatMiniProfileData =
        ChatMiniProfileData(
            userId = user.id,
            userName = user.name.shortenName(),
            userPhoto = user.photo,
            messageId = id,
            isUserReported = user.reports.contains(userId),
            userReportedBy = user.reports.toMutableList(),
            isMessageReported = reports.contains(userId),
            messageReportedBy = reports.filterNotNull().toMutableList(),
            showReportButtons = userId != user.id,
            analyticsData = getAnalyticsData()
        )

    override fun onUserMenuClosed() {
        // Stops the authorisation updates started in onMessageOptionsClicked.
        updateUserMenuDisposable.dispose()
    }

    protected abstract fun getAnalyticsData(): AnalyticsData

    fun resolveError(logMessage: String,
                     error: Throwable,
                     errorDialogTextRes: Int
    ): Unit {
        // A ZalveNiaException with HTTP 403 is treated as a ban. It shows the dialog instead of
        // the generic toast. The error is always logged.
        val isUserBanned = error is ZalveNiaException &&
                error.code != null &&
                error.code == HttpURLConnection.HTTP_FORBIDDEN
        // Example: a ZalveNiaException with code 403 shows the ban dialog with a single okay
        // button and no toast; code 500 or any other error gives only the toast.
        if (isUserBanned) {
            showDialog(
                errorDialogTextRes,
                positiveButtonRes = R.string.okay,
                positiveListener = null,
                negativeButtonRes = null
            )
        }
        // Logging happens in every case; the toast is suppressed only for a ban.
        onError(error, logMessage, !isUserBanned)
    }

    protected fun onError(
        error: Throwable,
        message: String,
        notifyUser: Boolean = true
    ) {
        // Always logged, even when the user is not notified.
        Timber.e(error, message)
        if (notifyUser) {
            router.navigate(
                ToastConfiguration(textId = R.string.something_went_wrong)
            )
        }
    }

    /**
     * Scrolls at once if the message is displayed; otherwise it stores a deferred target and loads
     * the page around the timestamp, and displayChat scrolls once the message is in the list.
     */
    fun scrollToMessage(messageId: String, timestamp: Long) {
        val index = displayItems.indexOfFirst { (it as? ChatMessage)?.id == messageId }
        if (index >= 0) {
            scrollToReply(index)
        } else {
            deferredScrollState = DeferredScrollToMessage(messageId)
            disposables.add(interactor.loadChatPageAroundTimestamp(timestamp))
        }
    }

    private fun showDialog(
        messageRes: Int? = null,
        message: String? = null,
        positiveButtonRes: Int,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButtonRes: Int? = R.string.cancel,
        negativeListener: DialogInterface.OnClickListener? = null
    ) {
        // The previous dialog closes before a new one opens.
        currentDialog?.dismiss()

        val builder = dialogFactory.alert()
        builder.setPositiveButton(positiveButtonRes, positiveListener)
        messageRes?.let { builder.setMessage(it) }
        // When both are given, the string message replaces the resource message because it is set
        // later.
        message?.let { builder.setMessage(it) }
        // The default adds a cancel button; passing null leaves only the positive button.
        negativeButtonRes?.let { builder.setNegativeButton(it, negativeListener) }
        currentDialog = builder.show()
    }

    protected fun User.getAnalyticsPostedBy(): String =
        when (role) {
            // Role names for analytics fields.
            User.Role.USER -> "user"
            User.Role.GUEST -> "guest"
            User.Role.CLUB_SECRETARY -> "clubsec"
            User.Role.ADMIN -> "admin"
        }

    protected fun User.getAnalyticsRepliedTo(): String? =
        when (role) {
            User.Role.USER -> "user"
            User.Role.GUEST -> "guest"
            User.Role.CLUB_SECRETARY -> "clubsec"
            // Admin targets give null rather than a name.
            User.Role.ADMIN -> null
        }

    /**
     * messages starts with the newest one, since displayChat compares the first items' times for
     * newer posts; customState is left for subclasses.
     */
    data class ChatMode(
        val messages: List<ChatMessage> = emptyList(),
        val state: State = State.AVAILABLE,
        val hasNewerPage: Boolean = false,
        val hasOlderPage: Boolean = false,
        val user: User? = null,
        val customState: Any? = null
    ) {
        fun isLoginRequired(): Boolean = state == State.LOGIN_REQUIRED

        /**
         * The base mapping produces only AVAILABLE, CLOSED and LOGIN_REQUIRED.
         */
        enum class State {
            AVAILABLE,
            CLOSED,
            LOGIN_REQUIRED,
            CUSTOM,
        }
    }

    /**
     * Pair of flags read by updateFastScrollButtons.
     */
    data class FastScrollButtonState(
        val isDisplayed: Boolean,
        val isNewMessages: Boolean
    )

    /**
     * Passed to onError and Single.error when an action needs a signed-in user and none exists.
     */
    class AuthorizationException : IllegalStateException("User not logged in")
}
