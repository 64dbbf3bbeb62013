/*
 * Binds a sharing card for a user who is not logged in. It loads the display image and shows a
 * fixed title. When share is tapped, it passes that title, a fixed description and the separate
 * share image to the callback.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Image

import kotlinx.android.synthetic.main.delegate_leaderboard_sharing.view.*
import co.ix.chelsea.screens.common.ext.resources

class LeaderboardGeneralSharingDelegate(
    val onShareGeneralClick: (String, String, Image) -> Unit
) : SimpleDelegate<LeaderboardGeneralSharingItem>(R.layout.delegate_leaderboard_sharing) {
    override fun onBindViewHolder(holder: ViewHolder, data: LeaderboardGeneralSharingItem) {
        val item = data
        val resources = holder.resources
        holder.containerView.apply {
            leaderboard_stats_sharing_image.imageModelLoadingManager.load(item.image)
            val title = resources.getString(R.string.finished_in_position_not_logged_in)
            leaderboard_stats_description.text = title
            leaderboard_share.setOnClickListener {
                // The description string is only looked up when the share button is tapped.
                val description = resources.getString(R.string.leaderboard_sharing_description_not_logged_in)
                // The shared title is the same text shown on the card. The share image is
                // different from the image that was loaded into the card.
                onShareGeneralClick(title, description, item.shareImage)
            }
        }
    }
}
