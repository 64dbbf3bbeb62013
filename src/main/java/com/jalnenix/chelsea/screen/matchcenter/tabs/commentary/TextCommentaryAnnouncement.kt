/*
 * Carries the text commentary start date shown as an announcement item.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import java.sql.Timestamp

data class TextCommentaryAnnouncement(
        val date: Timestamp
)
