/*
 * Provides the supporters club chat tab's Dagger bindings on top of the shared chat module. The
 * club comes from the fragment's arguments and the empty-chat image from the bootstrap. The
 * presenter is assembled from the injected managers, the club screen's presenter and the chat room
 * id, and is then cached.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.chat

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
import com.jalnenix.chelsea.screen.chatcarcass.ChatModule
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubMembershipStateManager
import com.jalnenix.chelsea.screen.supportersclub.SupportersClubScreenContract
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.SupportersClub

import javax.inject.Named

/**
 * The club's chat tab: its presenter is kept once per module instance, the room and membership
 * state are the club screen's.
 */
@Module
class SupportersClubChatTabModule : ChatModule<SupportersClubChatTabContract.View, SupportersClubChatTabContract.Presenter>() {

    /**
     * Holds the first presenter built, so later provisions from this module instance return that
     * same object and ignore their fresh arguments.
     */
    private var presenter: SupportersClubChatTabContract.Presenter? = null

    @Provides
    fun provideClub(fragment: SupportersClubChatTabFragment): SupportersClub? {
        // A fragment without arguments is read through an empty Bundle instead of a null one.
        return SupportersClubChatTabFragment.Arguments(fragment.arguments ?: Bundle()).supportersClub
    }

    /**
     * Exposes the bootstrap's supporters club chat placeholder under the name noChatMessagesImage.
     */
    @Provides
    @Named("noChatMessagesImage")
    fun provideNoMessagesImage(bootstrap: MultilangBootstrap): Image = bootstrap.chat.placeholderImages.supportersClub

    /**
     * Builds a presenter only when none is cached. The command parser is created here from the
     * bootstrap's custom and standard chat commands, and the message length limit is read from the
     * comment_symbols_limit integer resource. Because of the cache, a second call with a different
     * club or room id still returns the first presenter.
     */
    @Provides
    fun provideSupportersClubChatTabPresenter(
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
        membershipStateManager: SupportersClubMembershipStateManager,
        parentPresenter: SupportersClubScreenContract.Presenter,
        userEngagementAnalytics: UserEngagementAnalytics,
        supportersClub: SupportersClub?,
        resources: Resources,
        miniProfilePresenter: UserMiniProfileContract.Presenter,
        @Named("chatRoomId") chatRoomId: String,
        firstMessageSentDao: FirstMessageSentDao
    ): SupportersClubChatTabContract.Presenter = presenter ?: SupportersClubChatTabPresenter(
        interactor, authManager, dialogFactory, swipeItemManager, router, brazeAnalytics, chatAlertsManager, context,
        chatAnnouncementsDao, ChatCommandsParser(bootstrap.chat.customCommands, bootstrap.chat.standardCommands),
        verificationManager, membershipStateManager, parentPresenter, userEngagementAnalytics, supportersClub,
        resources.getInteger(R.integer.comment_symbols_limit), miniProfilePresenter, chatRoomId, firstMessageSentDao
    ).also { presenter = it }
}
