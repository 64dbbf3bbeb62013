/*
 * Sealed root for live-stream states such as empty, announcement and error.
 */
package com.jalnenix.chelsea.screen.matchcenter

sealed class LiveStreamStatus
