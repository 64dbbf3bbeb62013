/*
 * Presenter contract for the match chat tab, adding nothing to ChatContract's.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import com.jalnenix.chelsea.screen.chatcarcass.ChatContract

interface ChatTabContract {
    interface Presenter : ChatContract.Presenter<ChatContract.View>
}
