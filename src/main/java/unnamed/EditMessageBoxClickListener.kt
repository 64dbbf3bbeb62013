/*
 * Handles clicks on the message box's buttons by running its optional callbacks: id 0 sends and id
 * 1 cancels a reply.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.view.EditMessageBox

class EditMessageBoxClickListener (
	private val id: Int,
	private val box: EditMessageBox
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0 -> {
				// A send click is dropped while the box reports its send button as disabled, even
				// though the click arrived.
				if (box.isSendButtonEnabled) {
					box.onSendAction?.invoke()
				}
			}
			1 -> {
				box.onReplyCancelAction?.invoke()
			}
		}
	}
}
