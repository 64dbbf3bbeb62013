/*
 * Singleton DeferredScroll case with no data, separate from the fast-scroll-down object.
 */
package com.jalnenix.chelsea.screen.chatcarcass

object NoDeferredScroll : DeferredScroll()
