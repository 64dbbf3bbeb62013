/*
 * Singleton bottom-message item pairing the closed-chat message with its call-to-action string.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import com.chelseafc.the5thstand.R

object MatchChatClosedDelegateItem : ChatBottomMessageDelegateItem(
	R.string.chat_closed_message,
	R.string.chat_closed_cta
)
