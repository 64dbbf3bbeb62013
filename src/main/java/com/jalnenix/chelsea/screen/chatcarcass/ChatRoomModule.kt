package com.jalnenix.chelsea.screen.chatcarcass

import co.ix.chelsea.auth.gigya.UserSettings
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.interactor.chat.ZalveNiaRoomInteractor
import com.jalnenix.chelsea.storage.chat.ChatAnnouncementsDao
import com.jalnenix.chelsea.storage.chat.FirstMessageSentDao
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.squareup.moshi.Moshi
import com.zalvenia.datamodels.ClientConfig
import dagger.Module
import dagger.Provides
import io.swagger.client.api.LambdaCDNApi
import javax.inject.Scope

/**
 * The chat room of a screen that holds one (match centre, editorial chat, supporters club): its
 * interactor over the chat service, on the screen's lifecycle, and the alerts it feeds, once per
 * screen and shared with the screen's tabs.
 */
@Module
class ChatRoomModule {

    @Provides
    @RoomScope
    fun provideChatAlertsManager() = ChatAlertsManager()

    @Provides
    @RoomScope
    fun provideChatRoomInteractor(
        chatUserRepository: ChatUserRepository,
        userSettings: UserSettings,
        retryManager: RetryManager,
        lambdaCDNApi: LambdaCDNApi,
        chatAlertsManager: ChatAlertsManager,
        chatAnnouncementsDao: ChatAnnouncementsDao,
        moshi: Moshi,
        firstMessageSentDao: FirstMessageSentDao,
        clientConfig: ClientConfig,
        lifecycleManager: LifecycleManager
    ): ChatRoomInteractor = ZalveNiaRoomInteractor(
        chatUserRepository, userSettings, retryManager, lambdaCDNApi, chatAlertsManager, "loggedOut", chatAnnouncementsDao,
        moshi, firstMessageSentDao, clientConfig
    ).also { it.lifecycleManager = lifecycleManager }

    /**
     * One chat room, and what the screen keeps with it, per screen.
     */
    @Scope
    annotation class RoomScope
}
