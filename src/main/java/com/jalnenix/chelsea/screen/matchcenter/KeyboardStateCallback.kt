/*
 * Forwards keyboard open and closed changes to a HeaderSizeHandler, storing the state before
 * recomputing the header size.
 */
package com.jalnenix.chelsea.screen.matchcenter

class KeyboardStateCallback(private val headerSizeHandler: HeaderSizeHandler) : (Boolean) -> Unit {
	override fun invoke(isKeyboardOpened: Boolean) {
		headerSizeHandler.isKeyboardOpened = isKeyboardOpened
		headerSizeHandler.updateHeaderSize()
	}
}
