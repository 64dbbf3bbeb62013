package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatModule

import dagger.Module

/**
 * Wires the generic chat module to Any items and this tab's presenter.
 */
@Module
class ChatTabModule : ChatModule<ChatContract.View, ChatTabContract.Presenter>()
