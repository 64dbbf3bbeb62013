/*
 * Stateless singleton DeferredScroll case; it carries no data, so identity is enough.
 */
package com.jalnenix.chelsea.screen.chatcarcass

object DeferredFastScrollDown : DeferredScroll()
