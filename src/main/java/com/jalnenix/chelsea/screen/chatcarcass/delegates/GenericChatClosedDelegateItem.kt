/*
 * Singleton bottom-message item pairing the generic chat freeze message with its call-to-action
 * string.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import com.chelseafc.the5thstand.R

object GenericChatClosedDelegateItem : ChatBottomMessageDelegateItem(
	R.string.generic_chat_freeze_message,
	R.string.generic_chat_freeze_cta
)
