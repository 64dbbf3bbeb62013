/*
 * Adapts the shared chat presenter to editorial chat rooms. It forwards every dependency to
 * ChatPresenter and turns the closed-chat item's button into navigation to the chat hub. It
 * reports submit, typing, delete and report events to user-engagement analytics. Every event
 * passes through addCommonAnalyticsParams, so all of them carry the same section strings as
 * getAnalyticsData, plus whatever category and subcategory the screen was opened with.
 */
package com.jalnenix.chelsea.screen.editorialchat.content

import android.content.Context

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ChatEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.miniprofile.AnalyticsData
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatCommandsParser
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatPresenter
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegateItem
import com.jalnenix.chelsea.screen.chatcarcass.delegates.GenericChatClosedDelegateItem
import com.jalnenix.chelsea.screen.chathub.ChatHubContract
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager

/**
 * mode is handed to the base class as the default message length limit, and chatRoomId becomes its
 * custom room id. chatCategory and chatSubcategory may be null and are then left off events.
 */
class EditorialChatContentPresenter(
        mode: Int,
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
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val chatCategory: String?,
        private val chatSubcategory: String?,
        miniProfilePresenter: UserMiniProfileContract.Presenter,
        chatRoomId: String,
        firstMessageSentDao: FirstMessageSentDao
) :
        ChatPresenter<ChatContract.View>(
                interactor = interactor,
                authManager = authManager,
                dialogFactory = dialogFactory,
                swipeItemManager = swipeItemManager,
                router = router,
                brazeAnalytics = brazeAnalytics,
                chatAlertsManager = chatAlertsManager,
                context = context,
                chatAnnouncementsDao = chatAnnouncementsDao,
                chatCommandsParser = chatCommandsParser,
                chatMessageDefaultSymbolsLimit = mode,
                verificationManager = verificationManager,
                miniProfilePresenter = miniProfilePresenter,
                customChatRoomId = chatRoomId,
                firstMessageSentDao = firstMessageSentDao
        ), EditorialChatContentContract.Presenter {

    // Matches the section and level-one section strings set in addCommonAnalyticsParams.
    override fun getAnalyticsData(): AnalyticsData = AnalyticsData("chat", "chat hub - chat")

    // Supplies the closed-chat item to the base presenter. onBottomMessageButtonClicked recognises
    // its button by comparing against this same object.
    override val chatClosedDelegateItem: Any get() = GenericChatClosedDelegateItem

    override fun onBottomMessageButtonClicked(bottomMessageDelegateItem: ChatBottomMessageDelegateItem) {
        // The closed-chat item's button opens the chat hub with a default configuration; any other
        // bottom message keeps the base behaviour.
        if (bottomMessageDelegateItem == GenericChatClosedDelegateItem) router.navigate(ChatHubContract.Configuration())
        else super.onBottomMessageButtonClicked(bottomMessageDelegateItem)
    }

    override fun trackChatSubmit(message: ChatMessage?) {
        // chatType is reply when a message being answered is passed, and original when it is null.
        userEngagementAnalytics.trackEvent(addCommonAnalyticsParams(ChatEvent.EventBuilder("chat_submit"))
                .chatType(if (message == null) "original" else "reply")
                .run {
                    // repliedTo is set only when the answered message's user yields a non-null
                    // value; otherwise return@let skips the call and the field stays unset.
                    message?.user?.let {
                        repliedTo(it.getAnalyticsRepliedTo() ?: return@let)
                    }
                    // postedBy describes the current chat mode's user, not the author of the
                    // message replied to, and is skipped when there is no user.
                    chatMode.user?.let { postedBy(it.getAnalyticsPostedBy()) }
                    // run must hand back the same builder so that build() is called on it.
                    return@run this
                }
                .build())
    }

    override fun trackChatTyping(message: ChatMessage?) {
        // Same fields and rules as trackChatSubmit, under the chat_typing event name.
        userEngagementAnalytics.trackEvent(addCommonAnalyticsParams(ChatEvent.EventBuilder("chat_typing"))
                .chatType(if (message == null) "original" else "reply")
                .run {
                    message?.user?.let {
                        repliedTo(it.getAnalyticsRepliedTo() ?: return@let)
                    }
                    chatMode.user?.let { postedBy(it.getAnalyticsPostedBy()) }
                    return@run this
                }
                .build())
    }

    override fun trackDeleteMessage(message: ChatMessage) {
        userEngagementAnalytics.trackEvent(addCommonAnalyticsParams(ChatEvent.EventBuilder("chat_delete"))
                .run {
                    // Unlike submit and typing, the type comes from the deleted message's own
                    // repliedToUser. Deleting a message with a replied-to user logs reply, and
                    // deleting one without logs original.
                    chatType(if (message.repliedToUser == null) "original" else "reply")
                    message.repliedToUser?.let {
                        repliedTo(it.getAnalyticsRepliedTo() ?: return@let)
                    }
                    chatMode.user?.let { postedBy(it.getAnalyticsPostedBy()) }
                    return@run this
                }
                .build())
    }

    // A report carries only the common section, category and subcategory fields.
    override fun trackReport() {
        userEngagementAnalytics.trackEvent(addCommonAnalyticsParams(ChatEvent.EventBuilder("chat_report")).build())
    }

    // Sets the fixed section values on the builder it receives and returns that same builder. For
    // example, with chatCategory null and chatSubcategory non-null, only the subcategory is added
    // after the two section values.
    private fun addCommonAnalyticsParams(eventBuilder: ChatEvent.EventBuilder): ChatEvent.EventBuilder {
        eventBuilder
                .section("chat")
                .sectionL1("chat hub - chat")
                .also {
                    if (chatCategory != null) eventBuilder.chatCategory(chatCategory)
                    if (chatSubcategory != null) eventBuilder.chatSubcategory(chatSubcategory)
                }
        return eventBuilder
    }
}
