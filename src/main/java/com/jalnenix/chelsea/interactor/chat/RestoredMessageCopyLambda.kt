/*
 * Copies a chat message with toBeDeleted cleared, undoing DeletedMessageCopyLambda.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage

val RestoredMessageCopyLambda = { message: ChatMessage -> message.copy(toBeDeleted = false) }
