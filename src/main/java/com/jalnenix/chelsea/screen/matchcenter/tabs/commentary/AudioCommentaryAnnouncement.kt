/*
 * A list item carrying a timestamp; while it is in the list, the commentary web view is shifted
 * down.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import java.sql.Timestamp

data class AudioCommentaryAnnouncement(val date: Timestamp)
