/*
 * Opens the options for one podium participant. Ids 0, 1 and 2 choose the first, second or third
 * place of the captured item, and that place's participant info goes to the delegate. Other ids do
 * nothing.
 */
package unnamed

import com.jalnenix.chelsea.delegate.predictions.leaderbord.podium.LeaderboardPodiumDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.podium.LeaderboardPodiumItem

class PodiumParticipantOptionsAction (
	private val id: Int,
	private val delegate: LeaderboardPodiumDelegate,
	private val item: LeaderboardPodiumItem
) : () -> Unit {
	override fun invoke() {
		when (id){
			0 -> delegate.onOptionsClick(item.firstPlaceInfo.participantInfo)
			1 -> delegate.onOptionsClick(item.secondPlaceInfo.participantInfo)
			2 -> delegate.onOptionsClick(item.thirdPlaceInfo.participantInfo)
		}
	}
}
