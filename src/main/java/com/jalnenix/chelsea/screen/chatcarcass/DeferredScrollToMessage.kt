/*
 * DeferredScroll case holding a target message id; data class gives value equality.
 */
package com.jalnenix.chelsea.screen.chatcarcass

data class DeferredScrollToMessage(val messageId: String) : DeferredScroll()
