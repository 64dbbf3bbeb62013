/*
 * Runs the chat tab of a supporters club screen on top of the shared ChatPresenter. It gates chat
 * by membership status and adds secretary announcements and supporters-club analytics. Each
 * membership emission decides in getChatModeObservable whether the base chat-mode stream is used
 * or a CUSTOM mode is emitted, and displayChat then hides the chat for CUSTOM and otherwise hands
 * off to the base class. Sending reads the current room state once, then routes the text to a
 * reply, a secretary announcement or a regular message. attachView fills secretaryAnnouncement
 * from the alerts manager, which the announcement alert click relies on.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.chat

import android.content.Context
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.ChatEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.miniprofile.AnalyticsData
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.ext.displayName
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatCommandsParser
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.screen.chatcarcass.ChatPresenter
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegateItem
import com.jalnenix.chelsea.screen.chatcarcass.delegates.GenericChatClosedDelegateItem
import com.jalnenix.chelsea.screen.chathub.ChatHubContract
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubMembershipStateManager
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.SupportersClub
import timber.log.Timber

/**
 * Most dependencies pass straight to ChatPresenter; only the membership manager, parent presenter,
 * engagement analytics and supportersClub are kept as fields here. A null supportersClub turns
 * every track method into a no-op but does not block chat.
 */
class SupportersClubChatTabPresenter(
    interactor: ChatRoomInteractor,
    authManager: AuthManager,
    dialogFactory: DialogsFactory,
    swipeItemManager: ChelseaSwipeItemManager,
    router: UriRouter,
    brazeAnalytics: BrazeAnalytics,
    chatAlertsManager: ChatAlertsManager,
    context: Context,
    chatAnnouncementsDao: ChatAnnouncementsDao,
    chatCommandsParser: ChatCommandsParser,
    verificationManager: VerificationManager,
    private val membershipStateManager: SupportersClubMembershipStateManager,
    private val parentPresenter: SupportersClubScreenContract.Presenter,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val supportersClub: SupportersClub?,
    chatLimit: Int,
    miniProfilePresenter: UserMiniProfileContract.Presenter,
    chatRoomId: String,
    firstMessageSentDao: FirstMessageSentDao
) : ChatPresenter<SupportersClubChatTabContract.View>(
    interactor,
    authManager,
    dialogFactory,
    swipeItemManager,
    router,
    brazeAnalytics,
    chatAlertsManager,
    context,
    chatAnnouncementsDao,
    chatCommandsParser,
    chatLimit,
    verificationManager,
    miniProfilePresenter,
    chatRoomId,
    firstMessageSentDao
), SupportersClubChatTabContract.Presenter {

    /**
     * Latest unread secretary announcement, written on the main thread by the subscription made in
     * attachView; while it is null the alert click does nothing.
     */
    private var secretaryAnnouncement: ChatAlertsManager.Announcement? = null

    /**
     * onBottomMessageButtonClicked matches this same object to route the user to the chat hub.
     */
    override val chatClosedDelegateItem: Any
        get() = GenericChatClosedDelegateItem

    /**
     * Each membership emission maps either to the base chat-mode stream or to a single CUSTOM mode
     * with no user; displayChat treats CUSTOM as the signal to hide the chat.
     */
    override fun getChatModeObservable(): Observable<ChatMode> =
        membershipStateManager.observe().flatMap { membershipStatus ->
            val status = membershipStatus.toNullable()
            // Only the membership status with ordinal 1 is allowed to chat
            if (status != null && status.ordinal == 1) {
                // Permission to chat granted, observe chat mode
                super.getChatModeObservable()
            } else {
                // Chat is absent for fans
                Observable.just(ChatMode(user = null, state = ChatMode.State.CUSTOM))
            }
        }

    override fun onBottomMessageButtonClicked(bottomMessageDelegateItem: ChatBottomMessageDelegateItem) {
        when (bottomMessageDelegateItem) {
            // Only the generic closed item is handled here; any other bottom item keeps the base
            // behaviour.
            GenericChatClosedDelegateItem ->
                router.navigate(ChatHubContract.Configuration())
            else -> super.onBottomMessageButtonClicked(bottomMessageDelegateItem)
        }
    }

    /**
     * Visibility is pushed to the view for every mode, so a change of status can hide the chat
     * again. Base rendering is skipped for CUSTOM: for example, a non-member emission calls
     * showChatForMember(false) and nothing else.
     */
    override fun displayChat(mode: ChatMode) {
        val isChatVisible = mode.state != ChatMode.State.CUSTOM
        view?.showChatForMember(isChatVisible)
        if (isChatVisible) {
            super.displayChat(mode)
        }
    }

    override fun onNotMemberButtonClicked() {
        // Non-members are sent to the parent screen's info tab rather than being handled inside
        // the chat tab.
        parentPresenter.navigateToTab(SupportersClubScreenContract.Tab.INFO)
    }

    override fun sendMessage() {
        // Null or empty drafts are dropped silently before any room lookup or view change.
        val content = newMessage ?: return
        if (content.isEmpty())
            return

        // firstOrError takes just the current room state, so one call sends at most one message;
        // if the stream completes without a value, the error path reports a send failure.
        val disposable = interactor.roomStateObservable.firstOrError()
            .subscribe({ state ->
                val role = state.user?.role
                val userId = authManager.userId

                // The role is needed to parse commands and the id for the request; missing either
                // aborts before the view enters send mode.
                if (role == null || userId == null) {
                    onError(AuthorizationException(), "Failed to send post!")
                    return@subscribe
                }

                // Start message sending
                view?.sendMode()
                brazeAnalytics.trackEvent(BrazeEvent.PostChatComment)

                // A pending reply is checked before command parsing, so reply text that looks like
                // a secretary command is still sent as a reply.
                val reply = messageToReply
                val messageType = chatCommandsParser.getMessageType(content, role)
                when {
                    reply != null -> sendReply(userId, reply, content)
                    messageType is ChatCommandsParser.ChatCommand.SecretaryAnnouncement -> {
                        // The command part is stripped so only the announcement body reaches the
                        // interactor.
                        val command = chatCommandsParser.removeCommandFromMessage(content, messageType)
                        // Perform logic specific for Supporters club chat
                        val disposable = interactor.sendSecretaryAnnouncement(userId, command)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { updateViewEditMode() }
                            .subscribe({ response ->
                                val error = response.error
                                // A response can carry an error even when the call itself
                                // succeeds, so both the payload error and a thrown error go to
                                // resolveError with the same message and string resource.
                                if (error == null) {
                                    cleanupAfterMessageSend(response.data)
                                } else {
                                    resolveError(
                                        "Failed to send secretary announcement!",
                                        error,
                                        R.string.ban_dialog_reply_text
                                    )
                                }
                            }, {
                                resolveError(
                                    "Failed to send secretary announcement!",
                                    it,
                                    R.string.ban_dialog_reply_text
                                )
                            })
                        // The request is added to disposables so it is cleared with the presenter,
                        // and also stored in sendingMessageDisposable, the field for the in-flight
                        // send.
                        disposables.add(disposable)
                        sendingMessageDisposable = disposable
                    }
                    else -> sendRegularMessage(userId, content)
                }
            }, { onError(it, "Failed to send post!") })
        // The outer one-shot room lookup is tracked separately from any inner send, so each is
        // disposed with the presenter.
        disposables.add(disposable)
    }

    override fun onMessagesBecameVisible(messageIds: List<String>) {
        super.onMessagesBecameVisible(messageIds)
        // Secretary announcement is another form of chat message
        // It has to be marked as read when user sees it on the screen
        val readAction: (String) -> Single<Unit> = { announcementId ->
            markAnnouncementAsReadOrError(interactor.roomStateObservable, announcementId)
                .doOnSuccess {
                    chatAlertsManager.readSecretaryAnnouncement(announcementId)
                }
        }
        // The visible ids and the read action go to chatAlertsManager. The action marks the
        // announcement read for the room, and only once that succeeds records it as read in the
        // manager.
        chatAlertsManager.checkVisibleSecretaryAnnouncements(messageIds, readAction)
    }

    override fun onScrollLastItemVisible() {
        // Scrolled to the last visible item, load the next page of the chat
        addChatDisposable(interactor.loadMoreMessages())
        // The next page is requested first; the view is told to stop scrolling only while chatMode
        // still reports an older page.
        if (chatMode.hasOlderPage) {
            view?.stopScroll()
        }
    }

    override fun onNotificationsUpdated(notifications: ChatAlertsManager.Notifications) {
        super.onNotificationsUpdated(notifications)
        // The announcement alert follows the manager's flag for announcements that are not on
        // screen, on top of the base notification handling.
        view?.updateSecretaryAnnouncementAlertVisibility(notifications.hasInvisibleSecretaryAnnouncement)
    }

    override fun onSecretaryAnnouncementAlertClicked() {
        // Returns quietly until attachView's subscription has supplied an unread announcement; its
        // id and timestamp locate it in the chat.
        val announcement = secretaryAnnouncement ?: return
        val announcementId = announcement.id
        val announcementTimestamp = announcement.timestamp

        scrollToMessage(announcementId, announcementTimestamp)
    }

    /**
     * Sets chatType to "reply" when replying and "original" otherwise. City, country, replied-to
     * user and poster are added only when present; for example, a new post while chatMode has no
     * user carries neither repliedTo nor postedBy.
     */
    override fun trackChatSubmit(replyToPost: ChatMessage?) {
        if (supportersClub == null) return
        val repliedToPostType = if (replyToPost != null) "reply" else "original"
        val event = ChatEvent.EventBuilder("chat_submit")
            .section("official supporters clubs")
            .sectionL1("club - chat")
            .chatCategory("supporters club")
            .chatSubcategory("supporters club")
            .supportersClubName(supportersClub.displayName)
            .chatType(repliedToPostType)
            .apply {
                supportersClub.club.location?.city?.let { supportersClubCity(it) }
                supportersClub.club.location?.countryCode?.let { supportersClubCountry(it) }
                replyToPost?.user?.let { replyToUser ->
                    replyToUser.getAnalyticsRepliedTo()?.let { repliedTo(it) }
                }
                chatMode.user?.let { user ->
                    postedBy(user.getAnalyticsPostedBy())
                }
            }
            .build()

        userEngagementAnalytics.trackEvent(event)
    }


    /**
     * Builds the same fields as trackChatSubmit under the chat_typing name, with the same null
     * checks.
     */
    override fun trackChatTyping(replyToPost: ChatMessage?) {
        if (supportersClub == null) return
        val repliedToPostType = if (replyToPost != null) "reply" else "original"
        val event = ChatEvent.EventBuilder("chat_typing")
            .section("official supporters clubs")
            .sectionL1("club - chat")
            .chatCategory("supporters club")
            .chatSubcategory("supporters club")
            .supportersClubName(supportersClub.displayName)
            .chatType(repliedToPostType)
            .apply {
                supportersClub.club.location?.city?.let { supportersClubCity(it) }
                supportersClub.club.location?.countryCode?.let { supportersClubCountry(it) }
                replyToPost?.user?.let { replyToUser ->
                    replyToUser.getAnalyticsRepliedTo()?.let { repliedTo(it) }
                }
                chatMode.user?.let { user ->
                    postedBy(user.getAnalyticsPostedBy())
                }
            }
            .build()

        userEngagementAnalytics.trackEvent(event)
    }

    override fun trackDeleteMessage(message: ChatMessage) {
        if (supportersClub == null) return
        // Reply status comes from the deleted message's repliedToUser, not from a reply draft,
        // while postedBy is still taken from the current chat user.
        val repliedToPostType = if (message.repliedToUser != null) "reply" else "original"
        val event = ChatEvent.EventBuilder("chat_delete")
            .section("official supporters clubs")
            .sectionL1("club - chat")
            .chatCategory("supporters club")
            .chatSubcategory("supporters club")
            .supportersClubName(supportersClub.displayName)
            .chatType(repliedToPostType)
            .apply {
                supportersClub.club.location?.city?.let { supportersClubCity(it) }
                supportersClub.club.location?.countryCode?.let { supportersClubCountry(it) }
                message.repliedToUser?.let { replyToUser ->
                    replyToUser.getAnalyticsRepliedTo()?.let { repliedTo(it) }
                }
                chatMode.user?.let { user ->
                    postedBy(user.getAnalyticsPostedBy())
                }
            }
            .build()

        userEngagementAnalytics.trackEvent(event)
    }

    /**
     * Report events carry only the section and club fields: no chat type, reply target or poster.
     */
    override fun trackReport() {
        if (supportersClub == null) return
        val event = ChatEvent.EventBuilder("chat_report")
            .section("official supporters clubs")
            .sectionL1("club - chat")
            .chatCategory("supporters club")
            .chatSubcategory("supporters club")
            .supportersClubName(supportersClub.displayName)
            .apply {
                supportersClub.club.location?.city?.let { supportersClubCity(it) }
                supportersClub.club.location?.countryCode?.let { supportersClubCountry(it) }
            }
            .build()

        userEngagementAnalytics.trackEvent(event)
    }

    override fun attachView(view: SupportersClubChatTabContract.View) {
        super.attachView(view)
        // Added after the base attach, so it is disposed with the other presenter subscriptions;
        // an error is logged and ends further updates to secretaryAnnouncement.
        disposables.add(
            chatAlertsManager.unreadSecretaryAnnouncementObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { secretaryAnnouncement = it.toNullable() },
                    { Timber.e(it, "Failed to get secretary announcement") }
                )
        )
    }

    /**
     * Uses the same section and sectionL1 strings as the track events.
     */
    override fun getAnalyticsData(): AnalyticsData = AnalyticsData(
        "official supporters clubs",
        "club - chat"
    )
}
