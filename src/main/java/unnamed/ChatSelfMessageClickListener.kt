/*
 * Sends a click on the user's own chat message to its delegate. Ids 0 and 1 open options for the
 * captured message, id 2 removes it, and other ids are ignored.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatSelfMessageDelegate

class ChatSelfMessageClickListener (
	private val id: Int,
	private val delegate: ChatSelfMessageDelegate,
	private val message: ChatMessage
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0, 1 -> delegate.onOptionsClick(message)
			2 -> delegate.onRemoveClick(message)
		}
	}
}
