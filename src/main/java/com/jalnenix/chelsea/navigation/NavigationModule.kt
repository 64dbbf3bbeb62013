package com.jalnenix.chelsea.navigation

/**
 * Declares no members, so it holds no state or behaviour.
 */
class NavigationModule
