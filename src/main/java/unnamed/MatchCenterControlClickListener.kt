/*
 * Routes a match-centre click to the fragment's presenter by id, to play the stream, close it or
 * retry. Nothing happens when the presenter is null or the id is unknown.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenFragment

class MatchCenterControlClickListener (
	private val id: Int,
	private val fragment: MatchCenterScreenFragment
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0 -> fragment.screenPresenter?.onLiveStreamPlayClick()
			1 -> fragment.screenPresenter?.onLiveStreamCloseClick()
			2 -> fragment.screenPresenter?.onRetryButtonClicked()
		}
	}
}
