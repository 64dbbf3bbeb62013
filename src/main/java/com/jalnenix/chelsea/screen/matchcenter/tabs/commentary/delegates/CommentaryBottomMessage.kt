/*
 * Singleton item that marks the commentary list's bottom message row.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates

object CommentaryBottomMessage
