/*
 * Supplies the editorial chat screen's Dagger bindings on top of the shared chat module: the
 * empty-chat placeholder image and the presenter. The presenter takes its message limit from an
 * integer resource and builds its command parser from the bootstrap's custom and standard chat
 * commands. Its analytics category and subcategory come from the fragment's arguments, which read
 * as null when the arguments or keys are missing.
 */
package com.jalnenix.chelsea.screen.editorialchat.content

import android.content.Context
import android.content.res.Resources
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
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import dagger.Module
import dagger.Provides
import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import javax.inject.Named

/**
 * Binds the shared chat module to this screen's presenter contract, with item type Any. The
 * presenter is kept once per module instance; the room is the editorial chat screen's.
 */
@Module
class EditorialChatContentModule : ChatModule<ChatContract.View, EditorialChatContentContract.Presenter>() {

    /**
     * Set by the first presenter request. Every later request returns it and ignores the arguments
     * passed then, including a different fragment or chat room id.
     */
    private var presenter: EditorialChatContentContract.Presenter? = null

    /**
     * Shown when the chat has no messages; read from the bootstrap's chat placeholder images,
     * using the editorial entry.
     */
    @Provides
    @Named("noChatMessagesImage")
    fun provideNoMessagesImage(bootstrap: MultilangBootstrap): Image = bootstrap.chat.placeholderImages.editorial

    /**
     * A message may be as long as the message box's default limit; the analytics category and
     * subcategory come from the screen that adds this fragment.
     */
    @Provides
    fun provideEditorialChatContentPresenter(
        fragment: EditorialChatContentFragment,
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
        userEngagementAnalytics: UserEngagementAnalytics,
        miniProfilePresenter: UserMiniProfileContract.Presenter,
        @Named("chatRoomId") chatRoomId: String,
        firstMessageSentDao: FirstMessageSentDao
    ): EditorialChatContentContract.Presenter = presenter ?: EditorialChatContentPresenter(
        resources.getInteger(R.integer.comment_symbols_limit), interactor, authManager, dialogFactory, swipeItemManager, router,
        brazeAnalytics, chatAlertsManager, context, chatAnnouncementsDao,
        ChatCommandsParser(bootstrap.chat.customCommands, bootstrap.chat.standardCommands), verificationManager,
        userEngagementAnalytics, fragment.arguments?.getString("CHAT_CATEGORY_KEY"), fragment.arguments?.getString("CHAT_SUBCATEGORY_KEY"),
        miniProfilePresenter, chatRoomId, firstMessageSentDao
    ).also { presenter = it }
}
