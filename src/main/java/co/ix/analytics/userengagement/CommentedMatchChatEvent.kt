/*
 * Argument-free "commented_match_chat" event with empty params, on Platform.ALL by default.
 */
package co.ix.analytics.userengagement

class CommentedMatchChatEvent : EngagementEvent("commented_match_chat")
