/*
 * Shows an achievements swimlane: a horizontal badge list with snapping, a title that follows the
 * snapped badge, a total count and a view-all link. Each holder builds a nested list from the
 * given item delegate and passes the side padding to a margin decoration. The snap helper and
 * scroll listener report the centred position through a listener that is replaced on each bind.
 * Recycling saves the nested scroll state and clears that listener, so a reused holder cannot
 * write stale titles.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.ext.displayMetrics
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.swimlane.BaseSwimlaneDelegate
import com.jalnenix.chelsea.view.SnapOnScrollListener
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import kotlinx.android.synthetic.main.delegate_full_profile_achievments_filled.*
import kotlin.math.min

class AchievementsDelegate(val itemDelegate: FullProfileAchievementDelegate,
                           val onViewAllAchievementsClicked: () -> Unit)
	: BaseSwimlaneDelegate<BadgeItem, AchievementsDelegate.AchievementsHolder>(R.layout.delegate_full_profile_achievments_filled) {

	override fun onCreateViewHolder(parent: ViewGroup, itemView: View): AchievementsHolder {
		// The item width comes from the item delegate, so the padding matches the badge size it
		// lays out.
		val itemWidth = itemDelegate.calculateItemWidth(itemView.context)
		val metrics = itemView.context.displayMetrics()
		// Uses the current screen width, which the list spans in either orientation. A 1080x1920 screen with
		// 600px items gives (1080-600)/2 = 240px per side, centring one item.
		val sidePadding = (metrics.widthPixels - itemWidth) / 2
		val holder = AchievementsHolder(itemView, itemDelegate, sidePadding)
		holder.achievements_view_all.setOnClickListener { onViewAllAchievementsClicked.invoke() }
		return holder
	}

	override fun onViewRecycled(holder: AchievementsHolder) {
		// Scroll state is saved under the holder's adapter position before reuse. Clearing the
		// listener stops snaps from the old binding from changing the title.
		stateHolder.saveState(holder.recyclerView, holder.adapterPosition)
		holder.onSnapPositionChangeListener = null
	}

	override fun onBindViewHolder(holder: AchievementsHolder, data: BadgeItem) {
		// getOrNull leaves the title null for an empty badge list instead of throwing. Position 0
		// matches the list before any snap.
		holder.achievements_badge_title.text = data.badges.getOrNull(0)?.title
		// A new lambda is made on each bind, so it captures the current data. A snap position past
		// the end gives a null title.
		holder.onSnapPositionChangeListener = { position ->
			holder.achievements_badge_title.text = data.badges.getOrNull(position)?.title
		}
		holder.setItems(data.badges)
		holder.achievements_count.text = data.totalCount.toString()
		super.onBindViewHolder(holder, data)
	}

	class AchievementsHolder(itemView: View, delegate: FullProfileAchievementDelegate, padding: Int) : BaseSwimlaneDelegate.SwimlaneHolder(itemView) {
		override val recyclerView: RecyclerView = achievements_recycler_view
		override val delegatesManager = DefaultDelegatesManager()
		override val itemsDecoration: RecyclerView.ItemDecoration
		/**
		 * The scroll listener reads this field at each snap, so it always uses whatever was set by
		 * the latest bind.
		 */
		var onSnapPositionChangeListener: ((Int) -> Unit)? = null

		init {
			delegatesManager.addDelegate(delegate)
			itemsDecoration = ItemMarginDecoration(0, 0, padding, padding)
			// The snap helper settles the list on one item, and the scroll listener forwards snap
			// position changes to the current listener.
			val snapHelper = LinearSnapHelper()
			snapHelper.attachToRecyclerView(recyclerView)
			recyclerView.addOnScrollListener(
					SnapOnScrollListener(
							snapHelper,
							SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
							{ pos -> onSnapPositionChangeListener?.invoke(pos) }
					)
			)
		}
	}
}
