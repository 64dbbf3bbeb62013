/*
 * Routes an id to an audio-stream action on the layout's presenter; yields null for unknown ids or
 * when the layout has no presenter.
 */
package unnamed

import com.jalnenix.chelsea.navigation.NavigationLayout

class AudioCommentaryClickListener (
	private val id: Int,
	private val layout: NavigationLayout
) : () -> Unit? {
	override fun invoke(): Unit? = when (id){
		0 -> layout.presenter?.onAudioStreamPPClick()
		1 -> layout.presenter?.onAudioStreamCloseClick()
		else -> null
	}
}
