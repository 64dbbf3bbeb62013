/*
 * Routes a click in the total-points section to the delegate: id 0 opens the rules and id 1 the
 * leaderboard. Other ids do nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.delegate.predictions.results.TotalPointsDelegate

class TotalPointsClickListener(
	private val id: Int,
	private val delegate: TotalPointsDelegate,
	private val extra: Any
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id) {
			0 -> delegate.onRulesClick()
			1 -> delegate.onLeaderboardClick()
		}
	}

}
