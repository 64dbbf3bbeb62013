/*
 * Singleton bottom-message item pairing the chat login message with the log-in string.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import com.chelseafc.the5thstand.R

object ChatNoLoginDelegateItem : ChatBottomMessageDelegateItem(
	R.string.chat_login_message,
	R.string.log_in
)
