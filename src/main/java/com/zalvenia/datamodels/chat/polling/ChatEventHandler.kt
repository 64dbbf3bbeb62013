package com.zalvenia.datamodels.chat.polling

/**
 * Callback receiving the chat events delivered by polling.
 */
typealias ChatEventHandler = (events: List<ChatMessage>) -> Unit
