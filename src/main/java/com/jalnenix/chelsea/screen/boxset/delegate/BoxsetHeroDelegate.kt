/*
 * Binds the boxset hero card: its poster, its description and a show more/less toggle whose label,
 * poster overlay and description line limit follow the wrapper's expanded flag. A full bind sets
 * everything and decides the toggle state after layout. A partial bind with the IS_EXPANDED
 * payload only switches the toggle state and leaves the poster and the text untouched.
 */
package com.jalnenix.chelsea.screen.boxset.delegate

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.boxset.item.BoxsetWrapper
import kotlinx.android.synthetic.main.delegate_boxset_hero.view.*
import co.ix.chelsea.screens.common.ext.resources
import co.ix.chelsea.screens.common.isEllipsized

class BoxsetHeroDelegate(
	val onHeroShowMoreClick: (BoxsetWrapper) -> Unit
) : SimpleDelegate<BoxsetWrapper>(R.layout.delegate_boxset_hero) {

	override fun onBindViewHolder(vh: ViewHolder, data: BoxsetWrapper) {
		val boxset = data.boxset

		vh.containerView.boxset_hero_poster.imageModelLoadingManager.load(boxset.posterImage)

		with(vh.containerView.boxset_hero_description) {
			this.text = boxset.description
			// The description always starts collapsed here, and the posted block below lifts the
			// limit when the wrapper is expanded.
			maxLines = vh.resources
				.getInteger(R.integer.boxset_hero_description_collapsed_lines)
		}

		// Deferred until layout so the description's ellipsis state is known
		vh.containerView.boxset_hero_show_more.post {
			if (data.isExpanded) {
				showCompeteDescription(vh)
			} else if (vh.containerView.boxset_hero_description.isEllipsized()) {
				showShortenDescription(vh)
			} else {
				vh.containerView.boxset_hero_poster_overlay.setBackgroundResource(R.drawable.boxset_hero_overlay_gradient)
				vh.containerView.boxset_hero_show_more.visible = false
				vh.containerView.boxset_hero_show_more.text = ""
			}
		}

		// The listener captures this data instance, so each rebind replaces it so that the click
		// reports the current wrapper.
		vh.containerView.boxset_hero_show_more.setOnClickListener { onHeroShowMoreClick(data) }
	}

	fun showCompeteDescription(vh: ViewHolder) {
		vh.containerView.boxset_hero_poster_overlay.setBackgroundResource(R.drawable.boxset_hero_overlay)
		vh.containerView.boxset_hero_show_more.setText(R.string.video_details_show_less)
		vh.containerView.boxset_hero_description.maxLines = Int.MAX_VALUE
		vh.containerView.boxset_hero_show_more.visible = true
	}

	fun showShortenDescription(vh: ViewHolder) {
		vh.containerView.boxset_hero_poster_overlay.setBackgroundResource(R.drawable.boxset_hero_overlay_gradient)
		vh.containerView.boxset_hero_show_more.setText(R.string.video_details_show_more)
		vh.containerView.boxset_hero_description.maxLines = vh.resources
			.getInteger(R.integer.boxset_hero_description_collapsed_lines)
		vh.containerView.boxset_hero_show_more.visible = true
	}

	override fun onBindViewHolder(vh: ViewHolder, data: BoxsetWrapper, payloads: List<Any>) {
		if (payloads.isEmpty()) {
			onBindViewHolder(vh, data)
		} else if (payloads.contains("IS_EXPANDED")) {
			if (data.isExpanded) {
				showCompeteDescription(vh)
			} else {
				showShortenDescription(vh)
			}
			vh.containerView.boxset_hero_show_more.setOnClickListener { onHeroShowMoreClick(data) }
		}
	}
}
