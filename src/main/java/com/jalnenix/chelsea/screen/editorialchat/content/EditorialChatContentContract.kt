package com.jalnenix.chelsea.screen.editorialchat.content

import com.jalnenix.chelsea.screen.chatcarcass.ChatContract

interface EditorialChatContentContract{

    /**
     * Fixes the shared chat presenter's view type for this screen.
     */
    interface Presenter : ChatContract.Presenter<ChatContract.View>
}
