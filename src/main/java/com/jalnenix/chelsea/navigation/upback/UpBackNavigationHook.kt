/*
 * Callbacks for up and back, each returning a Boolean.
 */
package com.jalnenix.chelsea.navigation.upback

interface UpBackNavigationHook {
    fun onUp(): Boolean
    fun onBack(): Boolean
}
