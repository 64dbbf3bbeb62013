/*
 * Click listener that turns the player's controls on before calling the close callback.
 */
package com.jalnenix.chelsea.view.video

import android.view.View

class CloseClickListener(private val handler: CloseButtonHandler, private val onCloseClick: () -> Unit) : View.OnClickListener {

	override fun onClick(view: View?) {
		handler.jwPlayerView.setControls(true)
		onCloseClick()
	}
}
