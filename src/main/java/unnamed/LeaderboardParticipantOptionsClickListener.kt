/*
 * Opens the options for the captured leaderboard participant when clicked. Ids 0 and 1 behave the
 * same, and any other id does nothing.
 */
package unnamed

import android.view.View
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardParticipantDelegate
import io.swagger.client.model.PredictionsLeaderboardParticipant

class LeaderboardParticipantOptionsClickListener (
	private val id: Int,
	private val delegate: LeaderboardParticipantDelegate,
	private val participant: PredictionsLeaderboardParticipant
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0, 1 -> delegate.onOptionsClick(participant)
		}
	}
}
