/*
 * Binds a LeaderboardPodiumItem to the podium layout's three place views, first to third. Each
 * view gets its place's info. Its options clicks go to the onOptionsClick callback with that
 * place's participant.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord.podium

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.PredictionsLeaderboardParticipant
import kotlinx.android.synthetic.main.delegate_leaderboard_podium.*

class LeaderboardPodiumDelegate(
	private val onOptionsClick : (PredictionsLeaderboardParticipant) -> Unit
) : SimpleDelegate<LeaderboardPodiumItem>(R.layout.delegate_leaderboard_podium) {
	// The views are reached through synthetic accessors on the holder inside apply, so they belong
	// to the row being bound now.
	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LeaderboardPodiumItem) {
		holder.apply {
			val leaderboardPodiumItem = data
			delegate_leaderboard_podium_first_place.run {
				setPlaceInfo(leaderboardPodiumItem.firstPlaceInfo)
			}
			delegate_leaderboard_podium_second_place.run {
				setPlaceInfo(leaderboardPodiumItem.secondPlaceInfo)
			}
			delegate_leaderboard_podium_third_place.run {
				setPlaceInfo(leaderboardPodiumItem.thirdPlaceInfo)
			}
			// Click actions are set again on every bind, so a recycled holder drops the previous
			// item's lambdas and reports the participants of the item bound last.
			delegate_leaderboard_podium_first_place.setOptionsClickAction { onOptionsClick(leaderboardPodiumItem.firstPlaceInfo.participantInfo) }
			delegate_leaderboard_podium_second_place.setOptionsClickAction { onOptionsClick(leaderboardPodiumItem.secondPlaceInfo.participantInfo) }
			delegate_leaderboard_podium_third_place.setOptionsClickAction { onOptionsClick(leaderboardPodiumItem.thirdPlaceInfo.participantInfo) }
		}
	}
}
