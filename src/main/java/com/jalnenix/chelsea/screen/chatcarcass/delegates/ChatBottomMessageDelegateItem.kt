/*
 * Abstract base that pairs two string resource ids: the message text and the button label.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import androidx.annotation.StringRes

abstract class ChatBottomMessageDelegateItem(@StringRes val messageTextRes: Int, @StringRes val buttonTextRes: Int)
