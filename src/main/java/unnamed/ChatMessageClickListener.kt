/*
 * Sends a click on a chat message to its delegate. Ids 0 and 1 open options for the captured
 * message, id 2 starts a reply, and other ids do nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatMessageDelegate

class ChatMessageClickListener (
	private val id: Int,
	private val delegate: ChatMessageDelegate,
	private val message: ChatMessage
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0, 1 -> delegate.onOptionsClick(message)
			2 -> delegate.onReplyClick(message)
		}
	}
}
