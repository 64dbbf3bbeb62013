/*
 * Declares back, up, drawer, app-closing and external-Intent navigation actions for implementers.
 */
package com.jalnenix.common.base.navigation

import android.content.Intent

/**
 * Provides common navigation options
 */
interface Router {

	fun back()

	fun up()

	fun closeDrawer()

	fun closeApp()

	fun navigateExternal(intent: Intent)
}
