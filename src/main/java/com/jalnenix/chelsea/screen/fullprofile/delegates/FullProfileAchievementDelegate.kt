/*
 * Binds a badge card in the full-profile swimlane. It loads the badge image through the view's
 * loading manager and shows a formatted level label only for levels above one.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

class FullProfileAchievementDelegate : BaseFullProfileSwimlaneCardDelegate<BadgeItemInfo>(
        1.8f,
        R.layout.delegate_full_profile_achievements_item) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: BadgeItemInfo) {
        val itemInfo = item
        val containerView = holder.containerView
        val badgeImage = containerView.findViewById<FrescoModelLoadingImageView>(R.id.full_profile_badge_image)
        badgeImage.imageModelLoadingManager.load(itemInfo.image)
        val badgeLevel = containerView.findViewById<TextView>(R.id.full_profile_badge_level)
        // A level of 1 or lower hides the label, so level 1 shows no text while level 3 shows it.
        badgeLevel.visible = itemInfo.level > 1
        // The text is formatted for every level, even when the label is hidden.
        containerView.findViewById<TextView>(R.id.full_profile_badge_level).text = holder.itemView.context.getString(R.string.badge_level_format, itemInfo.level)
    }
}
