/*
 * Groups a section title with the live-stream rows listed beneath it.
 */
package com.jalnenix.chelsea.delegate.components

data class LiveStreamScheduleDelegateItem(val title: String,
    val schedule: List<LiveStreamDelegateItem>)
