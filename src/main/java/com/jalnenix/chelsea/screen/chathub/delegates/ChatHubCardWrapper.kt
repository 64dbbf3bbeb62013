/*
 * Sealed base that pairs an API chat hub card with per-item display flags.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import io.swagger.client.model.ChatHubCard

sealed class ChatHubCardWrapper {
	abstract val card: ChatHubCard
	abstract val showUsersCount: Boolean
	abstract val hasNewReplies: Boolean
}
