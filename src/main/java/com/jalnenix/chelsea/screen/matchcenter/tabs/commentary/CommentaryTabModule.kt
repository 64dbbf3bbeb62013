package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

/**
 * No members or constructor parameters.
 */
class CommentaryTabModule
