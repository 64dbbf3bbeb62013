/*
 * Wraps a match card with its new-replies and user-count flags for MatchCardDelegate.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import io.swagger.client.model.MatchChatHubCard

data class MatchChatHubCardWrapper(
	override val card: MatchChatHubCard,
	override val hasNewReplies: Boolean,
	override val showUsersCount: Boolean
) : ChatHubCardWrapper()
