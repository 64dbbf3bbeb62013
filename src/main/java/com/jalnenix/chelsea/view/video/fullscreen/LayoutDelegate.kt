/*
 * Contract for switching the player's layout into and out of fullscreen.
 */
package com.jalnenix.chelsea.view.video.fullscreen

interface LayoutDelegate {

	fun setFullscreen(isFullscreen: Boolean)

	fun onDestroy()
}
