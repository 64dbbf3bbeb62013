/*
 * Wraps a supporters club card with its new-replies and user-count flags for
 * SupportersClubCardDelegate.
 */
package com.jalnenix.chelsea.screen.chathub.delegates

import io.swagger.client.model.SupportersClubChatHubCard

data class SupportersClubChatHubCardWrapper(
	override val card: SupportersClubChatHubCard,
	override val hasNewReplies: Boolean,
	override val showUsersCount: Boolean
) : ChatHubCardWrapper()
