/*
 * Binds a leaderboard row that lets the user share their standing. It loads the item's display
 * image, turns the user's position into a localized ordinal, and builds a message from that
 * ordinal and the leaderboard period. When a non-global country is attached, the country's title
 * is added to the message. The message is shown in the row, and tapping share passes it, a
 * not-logged-in text and the separate share image to the caller's callback.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.formatAsOrdinalString

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Image
import io.swagger.client.model.PredictionsLeaderboardPeriod

import kotlinx.android.synthetic.main.delegate_leaderboard_sharing.*
import co.ix.chelsea.screens.common.ext.context

/**
 * The callback receives the displayed message, the not-logged-in description and the share image,
 * in that order; what it does with them is up to the caller.
 */
class LeaderboardPositionSharingDelegate(val onSharePositionClick: (shareMessage: String, emptyMessage: String, imageUrl: Image) -> Unit) : SimpleDelegate<LeaderboardPositionSharingItem>(R.layout.delegate_leaderboard_sharing) {
    override fun onBindViewHolder(holder: ViewHolder, data: LeaderboardPositionSharingItem) = with(holder) {
        leaderboard_stats_sharing_image.imageModelLoadingManager.load(data.image)
        // The ordinal is formatted once and reused by both message branches, so both wordings show
        // the same position text.
        val formattedPosition = data.leaderboardUserPosition.user.position.formatAsOrdinalString(context)
        val shareMessage = when {
            // A missing country and a global country produce the same period-only wording; only a
            // specific country switches to the country template.
            data.userCountry == null || data.userCountry.isGlobal -> {
                // Because these `when` blocks are used as expressions, they must cover every
                // period, so a new period value needs new strings here before this compiles.
                val positionMessage = when (data.leaderboardUserPosition.period) {
                    PredictionsLeaderboardPeriod.LAST_MATCH -> R.string.finished_in_position_last_match_label
                    PredictionsLeaderboardPeriod.THIS_MONTH -> R.string.finished_in_position_this_month_label
                    PredictionsLeaderboardPeriod.LAST_MONTH -> R.string.finished_in_position_last_month_label
                    PredictionsLeaderboardPeriod.THIS_SEASON -> R.string.finished_in_position_this_season_label
                }

                context.getString(positionMessage, formattedPosition)
            }
            else -> {
                val periodMessage = when (data.leaderboardUserPosition.period) {
                    PredictionsLeaderboardPeriod.LAST_MATCH -> R.string.leaderboard_sharing_last_match_label
                    PredictionsLeaderboardPeriod.THIS_MONTH -> R.string.leaderboard_sharing_this_month_label
                    PredictionsLeaderboardPeriod.LAST_MONTH -> R.string.leaderboard_sharing_last_month_label
                    PredictionsLeaderboardPeriod.THIS_SEASON -> R.string.leaderboard_sharing_season_label
                }
                // Smart casting lets `userCountry.title` be read without a null check, since the
                // first branch already caught null.
                context.getString(R.string.leaderboard_country_sharing_title, formattedPosition, data.userCountry.title, context.getString(periodMessage))
            }
        }
        leaderboard_stats_description.text = shareMessage
        // The listener captures the message built in this bind, so a rebind with new data replaces
        // it and shares the new text.
        leaderboard_share.setOnClickListener { onSharePositionClick(shareMessage, context.getString(R.string.leaderboard_sharing_description_not_logged_in), data.shareImage) }
    }
}
