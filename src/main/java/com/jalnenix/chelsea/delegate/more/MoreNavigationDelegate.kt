package com.jalnenix.chelsea.delegate.more

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.MoreNavigationIcon
import io.swagger.client.model.MoreNavigationItem
import co.ix.chelsea.screens.common.ext.resources

/**
 * Deep-link and web-link rows share this layout; the subclasses only add the click handler.
 */
abstract class MoreNavigationDelegate<D : MoreNavigationItem> : SimpleDelegate<D>(R.layout.delegate_more_navigation) {

	/**
	 * Overload on the concrete ViewHolder; subclasses call it after casting the RecyclerView
	 * holder.
	 */
	open fun onBindViewHolder(holder: ViewHolder, data: D) {
		val iconView = holder.containerView.findViewById<ImageView>(R.id.more_navigation_icon)
		val res = holder.resources
		// Used as a value, so every MoreNavigationIcon constant needs a branch; a constant added
		// without one stops compilation. Each maps to the drawable with the same suffix, e.g.
		// chevron_left to ic_more_navigation_chevron_left.
		val iconResId = when (data.icon) {
			MoreNavigationIcon.add -> R.drawable.ic_more_navigation_add
			MoreNavigationIcon.add_user -> R.drawable.ic_more_navigation_add_user
			MoreNavigationIcon.arrow_down -> R.drawable.ic_more_navigation_arrow_down
			MoreNavigationIcon.arrow_left -> R.drawable.ic_more_navigation_arrow_left
			MoreNavigationIcon.arrow_left_down -> R.drawable.ic_more_navigation_arrow_left_down
			MoreNavigationIcon.arrow_left_up -> R.drawable.ic_more_navigation_arrow_left_up
			MoreNavigationIcon.arrow_right_down -> R.drawable.ic_more_navigation_arrow_right_down
			MoreNavigationIcon.arrow_right_up -> R.drawable.ic_more_navigation_arrow_right_up
			MoreNavigationIcon.arrow_up -> R.drawable.ic_more_navigation_arrow_up
			MoreNavigationIcon.bag -> R.drawable.ic_more_navigation_bag
			MoreNavigationIcon.ball -> R.drawable.ic_more_navigation_ball
			MoreNavigationIcon.box -> R.drawable.ic_more_navigation_box
			MoreNavigationIcon.chevron_down -> R.drawable.ic_more_navigation_chevron_down
			MoreNavigationIcon.chevron_left -> R.drawable.ic_more_navigation_chevron_left
			MoreNavigationIcon.chevron_right -> R.drawable.ic_more_navigation_chevron_right
			MoreNavigationIcon.chevron_up -> R.drawable.ic_more_navigation_chevron_up
			MoreNavigationIcon.close -> R.drawable.ic_more_navigation_close
			MoreNavigationIcon.copy -> R.drawable.ic_more_navigation_copy
			MoreNavigationIcon.counterclockwise -> R.drawable.ic_more_navigation_counterclockwise
			MoreNavigationIcon.diagram -> R.drawable.ic_more_navigation_diagram
			MoreNavigationIcon.dialog -> R.drawable.ic_more_navigation_dialog
			MoreNavigationIcon.download -> R.drawable.ic_more_navigation_download
			MoreNavigationIcon.downwards -> R.drawable.ic_more_navigation_downwards
			MoreNavigationIcon.ear -> R.drawable.ic_more_navigation_ear
			MoreNavigationIcon.eye -> R.drawable.ic_more_navigation_eye
			MoreNavigationIcon.file -> R.drawable.ic_more_navigation_file
			MoreNavigationIcon.flag -> R.drawable.ic_more_navigation_flag
			MoreNavigationIcon.flash -> R.drawable.ic_more_navigation_flash
			MoreNavigationIcon.flow -> R.drawable.ic_more_navigation_flow
			MoreNavigationIcon.graph -> R.drawable.ic_more_navigation_graph
			MoreNavigationIcon.hand -> R.drawable.ic_more_navigation_hand
			MoreNavigationIcon.headphones -> R.drawable.ic_more_navigation_headphones
			MoreNavigationIcon.heart -> R.drawable.ic_more_navigation_heart
			MoreNavigationIcon.house -> R.drawable.ic_more_navigation_house
			MoreNavigationIcon.league_tables -> R.drawable.ic_more_navigation_league_tables
			MoreNavigationIcon.location -> R.drawable.ic_more_navigation_location
			MoreNavigationIcon.locked -> R.drawable.ic_more_navigation_locked
			MoreNavigationIcon.loudspeaker -> R.drawable.ic_more_navigation_loudspeaker
			MoreNavigationIcon.map -> R.drawable.ic_more_navigation_map
			MoreNavigationIcon.matchday -> R.drawable.ic_more_navigation_matchday
			MoreNavigationIcon.menu_horizontal -> R.drawable.ic_more_navigation_menu_horizontal
			MoreNavigationIcon.menu_vertical -> R.drawable.ic_more_navigation_menu_vertical
			MoreNavigationIcon.neutral -> R.drawable.ic_more_navigation_neutral
			MoreNavigationIcon.pencil -> R.drawable.ic_more_navigation_pencil
			MoreNavigationIcon.play -> R.drawable.ic_more_navigation_play
			MoreNavigationIcon.player_profile -> R.drawable.ic_more_navigation_player_profile
			MoreNavigationIcon.player_profile_academy -> R.drawable.ic_more_navigation_player_profile_academy
			MoreNavigationIcon.player_profile_women -> R.drawable.ic_more_navigation_player_profile_women
			MoreNavigationIcon.plus -> R.drawable.ic_more_navigation_plus
			MoreNavigationIcon.pointer -> R.drawable.ic_more_navigation_pointer
			MoreNavigationIcon.profile -> R.drawable.ic_more_navigation_profile
			MoreNavigationIcon.reload -> R.drawable.ic_more_navigation_reload
			MoreNavigationIcon.sad -> R.drawable.ic_more_navigation_sad
			MoreNavigationIcon.search -> R.drawable.ic_more_navigation_search
			MoreNavigationIcon.settings -> R.drawable.ic_more_navigation_settings
			MoreNavigationIcon.smile -> R.drawable.ic_more_navigation_smile
			MoreNavigationIcon.star -> R.drawable.ic_more_navigation_star
			MoreNavigationIcon.thumbsdown -> R.drawable.ic_more_navigation_thumbsdown
			MoreNavigationIcon.thumbsup -> R.drawable.ic_more_navigation_thumbsup
			MoreNavigationIcon.unlocked -> R.drawable.ic_more_navigation_unlocked
			MoreNavigationIcon.upwards -> R.drawable.ic_more_navigation_upwards
			MoreNavigationIcon.window -> R.drawable.ic_more_navigation_window
		}
		// With a null theme, theme attributes referenced inside the drawable are not resolved.
		iconView.setImageDrawable(ResourcesCompat.getDrawable(res, iconResId, null))
		val nameView = holder.containerView.findViewById<TextView>(R.id.more_navigation_name)
		// Set on every bind because a recycled view still shows the previous row's name.
		nameView.text = data.name
	}


}
