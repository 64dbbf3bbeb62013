package com.jalnenix.chelsea.screen.editorialchat.content

import com.jalnenix.chelsea.screen.chatcarcass.ChatContract
import com.jalnenix.chelsea.screen.chatcarcass.ChatModule

import dagger.Module

/**
 * Binds the shared chat module to this screen's presenter contract, with item type Any.
 */
@Module
class EditorialChatContentModule : ChatModule<ChatContract.View, EditorialChatContentContract.Presenter>()
