/*
 * Contract for receiving an updated comments count from a child screen.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay

interface CommentsCountAware {

    fun updateCommentsCount(count: Int)

}
