/*
 * Match centre chat presenter that passes every chat collaborator to the shared ChatPresenter and
 * keeps only the screen config and the analytics sources itself. It swaps in the match closed-chat
 * item and sends that item's bottom button to the matches screen. It reports chat submit, typing,
 * delete and report events tagged with the match id and the match section names. The first submit
 * in each match also fires a one-off commented-match event, remembered in the analytics storage.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import android.content.Context

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ChatEvent
import co.ix.analytics.userengagement.CommentedMatchChatEvent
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
import com.jalnenix.chelsea.screen.chatcarcass.delegates.MatchChatClosedDelegateItem
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager

/**
 * Only the first three parameters are kept as fields. Every other argument is handed on to
 * ChatPresenter, whose parameter order differs from this one's.
 */
class ChatTabPresenter(
    private val screenConfig: MatchCenterScreenContract.Configuration,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider,
    chatMode: Int,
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
    miniProfilePresenter: UserMiniProfileContract.Presenter,
    chatRoomId: String,
    firstMessageSentDao: FirstMessageSentDao
) : ChatPresenter<ChatContract.View>(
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
    chatMode,
    verificationManager,
    miniProfilePresenter,
    chatRoomId,
    firstMessageSentDao
), ChatTabContract.Presenter {

    /**
     * Returns the same object each time, which is what lets onBottomMessageButtonClicked recognise
     * it by equality.
     */
    override val chatClosedDelegateItem: Any
        get() = MatchChatClosedDelegateItem

    override fun onBottomMessageButtonClicked(bottomMessageDelegateItem: ChatBottomMessageDelegateItem) {
        when (bottomMessageDelegateItem) {
            // The closed match chat offers a way out to the matches screen. Any other bottom item
            // keeps the shared behaviour.
            MatchChatClosedDelegateItem -> router.navigate(MatchesScreenContract.Configuration(), true)
            else -> super.onBottomMessageButtonClicked(bottomMessageDelegateItem)
        }
    }

    /**
     * Section L1 and L2 are read from the match provider on each call, so they reflect its values
     * at that moment.
     */
    override fun getAnalyticsData() = AnalyticsData(
        "matches", matchAnalyticsValuesProvider.sectionL1,
        matchAnalyticsValuesProvider.sectionL2, "match centre - chat"
    )

    override fun trackChatSubmit(repliedTo: ChatMessage?) {
        // Every chat event here repeats the same section, L3, category and subcategory labels, so
        // renaming the tab's analytics means editing each builder.
        val type = ChatEvent.EventBuilder("chat_submit").apply {
            section("matches")
            sectionL3("match centre - chat")
            chatCategory("Match Chat")
            chatSubcategory("Match Chat")
            // A non-null repliedTo marks a reply, and null marks a new top-level message.
            chatType(if (repliedTo != null) "reply" else "original")
            matchId(screenConfig.matchId)

            // Section levels are set only when the provider has them, so null values are left off
            // the event rather than sent.
            matchAnalyticsValuesProvider.sectionL1?.let { sectionL1(it) }
            matchAnalyticsValuesProvider.sectionL2?.let { sectionL2(it) }

            // The replied-to field is added only when the message, its user and that user's
            // analytics value are all present.
            repliedTo?.user?.getAnalyticsRepliedTo()?.let { repliedTo(it) }
            chatMode.user?.getAnalyticsPostedBy()?.let { postedBy(it) }
        }.build()
        userEngagementAnalytics.trackEvent(type)
    }

    override fun trackChatTyping(repliedTo: ChatMessage?) {
        // Same fields as the submit event, sent under chat_typing.
        val type = ChatEvent.EventBuilder("chat_typing").apply {
            section("matches")
            sectionL3("match centre - chat")
            chatCategory("Match Chat")
            chatSubcategory("Match Chat")
            chatType(if (repliedTo != null) "reply" else "original")
            matchId(screenConfig.matchId)

            matchAnalyticsValuesProvider.sectionL1?.let { sectionL1(it) }
            matchAnalyticsValuesProvider.sectionL2?.let { sectionL2(it) }

            repliedTo?.user?.getAnalyticsRepliedTo()?.let { repliedTo(it) }
            chatMode.user?.getAnalyticsPostedBy()?.let { postedBy(it) }

        }.build()
        userEngagementAnalytics.trackEvent(type)
    }

    override fun trackDeleteMessage(message: ChatMessage) {
        val type = ChatEvent.EventBuilder("chat_delete").apply {
            section("matches")
            sectionL3("match centre - chat")
            chatCategory("Match Chat")
            chatSubcategory("Match Chat")
            // Reply status comes from the deleted message itself, not from a reply target passed
            // in.
            chatType(if (message.repliedToUser != null) "reply" else "original")
            matchId(screenConfig.matchId)

            matchAnalyticsValuesProvider.sectionL1?.let { sectionL1(it) }
            matchAnalyticsValuesProvider.sectionL2?.let { sectionL2(it) }

            message.repliedToUser?.getAnalyticsRepliedTo()?.let { repliedTo(it) }
            chatMode.user?.getAnalyticsPostedBy()?.let { postedBy(it) }
        }.build()
        userEngagementAnalytics.trackEvent(type)
    }

    override fun trackReport() {
        // A report carries only the shared labels, the match id and the sections, with no chat
        // type and no user fields.
        val type = ChatEvent.EventBuilder("chat_report").apply {
            section("matches")
            sectionL3("match centre - chat")
            chatCategory("Match Chat")
            chatSubcategory("Match Chat")
            matchId(screenConfig.matchId)

            matchAnalyticsValuesProvider.sectionL1?.let { sectionL1(it) }
            matchAnalyticsValuesProvider.sectionL2?.let { sectionL2(it) }
        }.build()
        userEngagementAnalytics.trackEvent(type)
    }

    override fun trackMessageAction(chatActionName: String, actionValue: String?) {
        // Only the submit action is handled. Every other action name is ignored, and so is
        // actionValue.
        when (chatActionName) {
            "submit" -> {
                val matchId = screenConfig.matchId
                val commentedMatchIds = userEngagementAnalytics.userEngagementAnalyticsStorage.commentedMatchIds
                // Fires once per match. With stored ids [101] and match 202, the event is sent and
                // storage becomes [101, 202]. A later submit in match 202 sends nothing.
                if (matchId !in commentedMatchIds) {
                    userEngagementAnalytics.trackEvent(CommentedMatchChatEvent())
                    // The stored array is read again, copied and extended by one id, then written
                    // back whole.
                    userEngagementAnalytics.userEngagementAnalyticsStorage.commentedMatchIds =
                        (userEngagementAnalytics.userEngagementAnalyticsStorage.commentedMatchIds.toMutableList() + matchId).toIntArray()
                }
            }
        }
    }
}
