/*
 * Sends a click on the user's own comment to the container delegate: id 0 edits the captured
 * comment and id 1 removes it. Other ids do nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.delegate.comments.SelfCommentContainerDelegate
import io.swagger.client.model.Comment

class SelfCommentClickListener (
	private val id: Int,
	private val comment: Comment,
	private val delegate: SelfCommentContainerDelegate,
	private val extra: Any
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0 -> delegate.onEditClick(comment)
			1 -> delegate.onRemoveClick(comment)
		}
	}
}
