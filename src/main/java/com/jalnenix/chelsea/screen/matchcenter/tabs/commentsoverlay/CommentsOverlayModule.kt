/*
 * Dependency module for the overlay, inheriting everything from the comments screen module.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay

import com.jalnenix.chelsea.screen.comments.CommentsScreenModule

class CommentsOverlayModule : CommentsScreenModule()
