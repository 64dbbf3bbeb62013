/*
 * An event named commented_match_chat, sent to all platforms with empty params.
 */
package com.jalnenix.chelsea.analytics.firebase

class CommentedMatchChatEvent constructor(
) : EngagementEvent("commented_match_chat")
