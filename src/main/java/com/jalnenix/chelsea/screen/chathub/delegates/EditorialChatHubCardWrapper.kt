/*
 * Wraps an editorial card with its new-replies and user-count flags for EditorialCardDelegate.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import io.swagger.client.model.EditorialChatHubCard

data class EditorialChatHubCardWrapper(
	override val card: EditorialChatHubCard,
	override val hasNewReplies: Boolean,
	override val showUsersCount: Boolean
) : ChatHubCardWrapper()
