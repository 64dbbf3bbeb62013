/*
 * Lets an UpBackNavigationHook be registered for up and back events.
 */
package com.jalnenix.chelsea.navigation.upback

interface UpBackNavigationController {
    fun addUpBackNavigationHook(hook: UpBackNavigationHook)
}
