/*
 * Binds one row of the more-navigation list from a MoreNavigationItem, using the
 * delegate_more_navigation layout given to SimpleDelegate. Binding chooses the row's icon drawable
 * from the item's icon constant and writes its name. The deep-link and web-link subclasses call
 * this first and then attach their own tap handling to the same layout. Nothing is kept between
 * binds, so each call rewrites both views from the item passed in.
 */
package com.jalnenix.chelsea.delegate.more

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.MoreNavigationItem.IconEnum
import io.swagger.client.model.MoreNavigationItem
import co.ix.chelsea.screens.common.ext.resources

/**
 * D is bounded by MoreNavigationItem, which lets this shared binding read icon and name for
 * whichever item subtype a subclass handles.
 */
abstract class MoreNavigationDelegate<D : MoreNavigationItem> : SimpleDelegate<D>(R.layout.delegate_more_navigation) {

	/**
	 * Views are looked up on each bind rather than cached, and both icon and text are always set,
	 * so a recycled row never shows the previous item's values.
	 */
	override fun onBindViewHolder(holder: ViewHolder, data: D) {
		// The icon and name ids must exist in delegate_more_navigation; otherwise the lookup
		// yields null and binding fails.
		val iconView = holder.containerView.findViewById<ImageView>(R.id.more_navigation_icon)
		// These resources, taken from the holder, are used only to load the icon drawable below.
		val res = holder.resources
		// Used as a value, so every IconEnum constant needs a branch; a constant added
		// without one stops compilation. Each maps to the drawable with the same suffix, e.g.
		// chevron_left to ic_more_navigation_chevron_left.
		val iconResId = when (data.icon) {
			IconEnum.ADD -> R.drawable.ic_more_navigation_add
			IconEnum.ADDUSER -> R.drawable.ic_more_navigation_add_user
			IconEnum.ARROWDOWN -> R.drawable.ic_more_navigation_arrow_down
			IconEnum.ARROWLEFT -> R.drawable.ic_more_navigation_arrow_left
			IconEnum.ARROWLEFTDOWN -> R.drawable.ic_more_navigation_arrow_left_down
			IconEnum.ARROWLEFTUP -> R.drawable.ic_more_navigation_arrow_left_up
			IconEnum.ARROWRIGHTDOWN -> R.drawable.ic_more_navigation_arrow_right_down
			IconEnum.ARROWRIGHTUP -> R.drawable.ic_more_navigation_arrow_right_up
			IconEnum.ARROWUP -> R.drawable.ic_more_navigation_arrow_up
			IconEnum.BAG -> R.drawable.ic_more_navigation_bag
			IconEnum.BALL -> R.drawable.ic_more_navigation_ball
			IconEnum.BOX -> R.drawable.ic_more_navigation_box
			IconEnum.CHEVRONDOWN -> R.drawable.ic_more_navigation_chevron_down
			IconEnum.CHEVRONLEFT -> R.drawable.ic_more_navigation_chevron_left
			IconEnum.CHEVRONRIGHT -> R.drawable.ic_more_navigation_chevron_right
			IconEnum.CHEVRONUP -> R.drawable.ic_more_navigation_chevron_up
			IconEnum.CLOSE -> R.drawable.ic_more_navigation_close
			IconEnum.COPY -> R.drawable.ic_more_navigation_copy
			IconEnum.COUNTERCLOCKWISE -> R.drawable.ic_more_navigation_counterclockwise
			IconEnum.DIAGRAM -> R.drawable.ic_more_navigation_diagram
			IconEnum.DIALOG -> R.drawable.ic_more_navigation_dialog
			IconEnum.DOWNLOAD -> R.drawable.ic_more_navigation_download
			IconEnum.DOWNWARDS -> R.drawable.ic_more_navigation_downwards
			IconEnum.EAR -> R.drawable.ic_more_navigation_ear
			IconEnum.EYE -> R.drawable.ic_more_navigation_eye
			IconEnum.FILE -> R.drawable.ic_more_navigation_file
			IconEnum.FLAG -> R.drawable.ic_more_navigation_flag
			IconEnum.FLASH -> R.drawable.ic_more_navigation_flash
			IconEnum.FLOW -> R.drawable.ic_more_navigation_flow
			IconEnum.GRAPH -> R.drawable.ic_more_navigation_graph
			IconEnum.HAND -> R.drawable.ic_more_navigation_hand
			IconEnum.HEADPHONES -> R.drawable.ic_more_navigation_headphones
			IconEnum.HEART -> R.drawable.ic_more_navigation_heart
			IconEnum.HOUSE -> R.drawable.ic_more_navigation_house
			// Constants that already contain underscores keep them in the drawable name, e.g.
			// LEAGUE_TABLES to ic_more_navigation_league_tables, while run-together ones gain
			// underscores only where the drawable name has them, e.g. THUMBSUP stays
			// ic_more_navigation_thumbsup.
			IconEnum.LEAGUE_TABLES -> R.drawable.ic_more_navigation_league_tables
			IconEnum.LOCATION -> R.drawable.ic_more_navigation_location
			IconEnum.LOCKED -> R.drawable.ic_more_navigation_locked
			IconEnum.LOUDSPEAKER -> R.drawable.ic_more_navigation_loudspeaker
			IconEnum.MAP -> R.drawable.ic_more_navigation_map
			IconEnum.MATCHDAY -> R.drawable.ic_more_navigation_matchday
			IconEnum.MENUHORIZONTAL -> R.drawable.ic_more_navigation_menu_horizontal
			IconEnum.MENUVERTICAL -> R.drawable.ic_more_navigation_menu_vertical
			IconEnum.NEUTRAL -> R.drawable.ic_more_navigation_neutral
			IconEnum.PENCIL -> R.drawable.ic_more_navigation_pencil
			IconEnum.PLAY -> R.drawable.ic_more_navigation_play
			IconEnum.PLAYER_PROFILE -> R.drawable.ic_more_navigation_player_profile
			IconEnum.PLAYER_PROFILE_ACADEMY -> R.drawable.ic_more_navigation_player_profile_academy
			IconEnum.PLAYER_PROFILE_WOMEN -> R.drawable.ic_more_navigation_player_profile_women
			IconEnum.PLUS -> R.drawable.ic_more_navigation_plus
			IconEnum.POINTER -> R.drawable.ic_more_navigation_pointer
			IconEnum.PROFILE -> R.drawable.ic_more_navigation_profile
			IconEnum.RELOAD -> R.drawable.ic_more_navigation_reload
			IconEnum.SAD -> R.drawable.ic_more_navigation_sad
			IconEnum.SEARCH -> R.drawable.ic_more_navigation_search
			IconEnum.SETTINGS -> R.drawable.ic_more_navigation_settings
			IconEnum.SMILE -> R.drawable.ic_more_navigation_smile
			IconEnum.STAR -> R.drawable.ic_more_navigation_star
			IconEnum.THUMBSDOWN -> R.drawable.ic_more_navigation_thumbsdown
			IconEnum.THUMBSUP -> R.drawable.ic_more_navigation_thumbsup
			IconEnum.UNLOCKED -> R.drawable.ic_more_navigation_unlocked
			IconEnum.UPWARDS -> R.drawable.ic_more_navigation_upwards
			IconEnum.WINDOW -> R.drawable.ic_more_navigation_window
		}
		// Passing a null theme resolves the drawable without any theme applied, and
		// ResourcesCompat keeps this call working on older API levels.
		iconView.setImageDrawable(ResourcesCompat.getDrawable(res, iconResId, null))
		val nameView = holder.containerView.findViewById<TextView>(R.id.more_navigation_name)
		// The text is replaced on every bind, so a null name leaves the row blank instead of
		// keeping the old text.
		nameView.text = data.name
	}


}
