/*
 * On a click, runs the place view's optional options action for ids 0 to 2. A null action or any
 * other id does nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.delegate.predictions.leaderbord.podium.LeaderboardPodiumPlaceView

class PodiumPlaceOptionsClickListener (
	private val id: Int,
	private val placeView: LeaderboardPodiumPlaceView
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0, 1, 2 -> placeView.onOptionsClickAction?.invoke()
		}
	}
}
