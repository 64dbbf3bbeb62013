/*
 * Copies a chat message with toBeDeleted set to true.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage

val DeletedMessageCopyLambda = { message: ChatMessage -> message.copy(toBeDeleted = true) }
