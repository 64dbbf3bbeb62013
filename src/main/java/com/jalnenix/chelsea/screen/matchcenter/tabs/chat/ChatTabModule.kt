package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatModule

/**
 * Wires the generic chat module to Any items and this tab's presenter.
 */
class ChatTabModule : ChatModule<ChatContract.View, ChatTabContract.Presenter>()
