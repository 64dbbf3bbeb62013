/*
 * Sealed root of deferred-scroll requests, with singleton and message-targeted cases as
 * subclasses.
 */
package com.jalnenix.chelsea.screen.chatcarcass

sealed class DeferredScroll
