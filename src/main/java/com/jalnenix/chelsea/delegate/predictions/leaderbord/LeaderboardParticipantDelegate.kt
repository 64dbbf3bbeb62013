/*
 * Binds one leaderboard participant row: place, photo, shortened name and formatted score. Tapping
 * the photo and tapping the options button both call the same callback with the participant. That
 * callback is passed in by the creator of this delegate.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.toFormattedString

import com.chelseafc.the5thstand.R

import io.swagger.client.model.PredictionsLeaderboardParticipant

import kotlinx.android.synthetic.main.delegate_leaderboard_participant.view.*
import co.ix.chelsea.screens.common.ext.resources
import com.jalnenix.chelsea.model.getShortenFullName

class LeaderboardParticipantDelegate(
    val onOptionsClick: (PredictionsLeaderboardParticipant) -> Unit
) : SimpleDelegate<PredictionsLeaderboardParticipant>(R.layout.delegate_leaderboard_participant) {
    override fun onBindViewHolder(holder: ViewHolder, data: PredictionsLeaderboardParticipant) {
        val participant = data
        val resources = holder.resources
        holder.containerView.apply {
            // For a tied participant, the position is put into the same-place format string. For
            // example, a tie at 3 passes "3" into that format; without a tie, "3" is shown bare.
            leaderboard_participant_place.text = if (participant.hasTie)
                resources.getString(R.string.leaderboard_same_place_format, participant.position.toString())
            else
                participant.position.toString()
            leaderboard_participant_image.imageModelLoadingManager.load(participant.photo)
            leaderboard_participant_name.text =
                participant.getShortenFullName(resources)
            leaderboard_participant_points.text = participant.score.toFormattedString()
            // Tapping the photo does the same as tapping the options button.
            leaderboard_participant_image.setOnClickListener {
                onOptionsClick.invoke(participant)
            }
            leaderboard_participant_options.setOnClickListener {
                onOptionsClick.invoke(participant)
            }
        }
    }
}
