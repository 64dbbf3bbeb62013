/*
 * Dagger module for the match chat tab, built on the generic chat module. It supplies the
 * empty-room image for the fragment's team kind. It also supplies a presenter made from the
 * injected collaborators, the comment length limit from resources and a command parser made from
 * the bootstrap's custom and standard commands. The presenter is made once and then reused by
 * later calls on the same module instance.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatCommandsParser
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatModule
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import dagger.Module
import dagger.Provides
import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig
import javax.inject.Named

/**
 * Wires the generic chat module to Any items and this tab's presenter, kept once per module
 * instance like the chat module's swipe manager; the room is the match centre's.
 */
@Module
class ChatTabModule : ChatModule<ChatContract.View, ChatTabContract.Presenter>() {

    /**
     * Set by the first provideChatTabPresenter call. Later calls return it and ignore all their
     * arguments, including a changed chatRoomId or bootstrap. A module instance therefore keeps
     * one presenter, and one command parser, for its whole life.
     */
    private var presenter: ChatTabContract.Presenter? = null

    /**
     * An empty match room shows the placeholder of the match's team.
     */
    @Provides
    @Named("noChatMessagesImage")
    fun provideNoMessagesImage(fragment: ChatTabFragment, bootstrap: MultilangBootstrap): Image =
        with(bootstrap.chat.placeholderImages) {
            // With no fragment arguments, an empty bundle is read, so teamKind falls back to MEN
            // and firstTeam is returned. A bundle holding WOMEN yields womenTeam instead.
            when (ChatTabFragment.Arguments(fragment.arguments ?: Bundle()).teamKind) {
                TeamConfig.KindEnum.MEN -> firstTeam
                TeamConfig.KindEnum.WOMEN -> womenTeam
                // The when is used as an expression over the enum, so a new KindEnum value will
                // not compile until it is given an image here.
                TeamConfig.KindEnum.DEVELOPMENT_SQUAD -> developmentSquadTeam
            }
        }

    /**
     * A message may be as long as the message box's default limit.
     */
    @Provides
    fun provideChatTabPresenter(
        screenConfig: MatchCenterScreenContract.Configuration,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider,
        resources: Resources,
        interactor: ChatRoomInteractor,
        authManager: AuthManager,
        dialogFactory: DialogsFactory,
        swipeItemManager: ChelseaSwipeItemManager,
        router: UriRouter,
        brazeAnalytics: BrazeAnalytics,
        chatAlertsManager: ChatAlertsManager,
        context: Context,
        chatAnnouncementsDao: ChatAnnouncementsDao,
        bootstrap: MultilangBootstrap,
        verificationManager: VerificationManager,
        miniProfilePresenter: UserMiniProfileContract.Presenter,
        @Named("chatRoomId") chatRoomId: String,
        firstMessageSentDao: FirstMessageSentDao
    ): ChatTabContract.Presenter = presenter ?: ChatTabPresenter(
        screenConfig, userEngagementAnalytics, matchAnalyticsValuesProvider, resources.getInteger(R.integer.comment_symbols_limit),
        interactor, authManager, dialogFactory, swipeItemManager, router, brazeAnalytics, chatAlertsManager, context,
        chatAnnouncementsDao, ChatCommandsParser(bootstrap.chat.customCommands, bootstrap.chat.standardCommands),
        verificationManager, miniProfilePresenter, chatRoomId, firstMessageSentDao
    ).also { presenter = it }
}
