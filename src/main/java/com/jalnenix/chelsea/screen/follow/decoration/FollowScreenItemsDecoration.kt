/*
 * Gives each item in the follow screen's RecyclerView its spacing. It reads the item at each
 * position from a DelegateAdapter and, based on the item's type, picks a side margin of either the
 * inherited defaultMarginBetweenItems or zero. getItemOffsets first lets the base
 * ItemMarginDecoration fill the offsets. Then, only for adapter position 0, it adds a top margin
 * unless that item is a hero-style card.
 */
package com.jalnenix.chelsea.screen.follow.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ads.AdPlacement
import com.jalnenix.chelsea.delegate.cards.HeroCard
import com.jalnenix.chelsea.delegate.cards.PredictionCardDelegateItem
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.CheckInCard
import com.jalnenix.chelsea.model.RiddleModel
import com.jalnenix.chelsea.model.TakeoverMatchSummary
import com.jalnenix.chelsea.screen.follow.delegate.VideoCardDelegateItem
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DelegateAdapter

import io.swagger.client.model.ContentCard
import io.swagger.client.model.FeaturedBoxsets
import io.swagger.client.model.GiphyCard
import io.swagger.client.model.LinkCard
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.Matches
import io.swagger.client.model.NewsCard
import io.swagger.client.model.SocialCard

class FollowScreenItemsDecoration(private val resources: Resources) : ItemMarginDecoration(
		0,
		resources.getDimensionPixelOffset(R.dimen.card_spacing)
) {

	/**
	 * Reads the same card_spacing dimension as the constructor's second argument, loaded only the
	 * first time a non-hero item sits at position 0.
	 */
	private val topCardMargin by lazy { resources.getDimensionPixelOffset(R.dimen.card_spacing) }

	override fun getStartMargin(adapter: RecyclerView.Adapter<*>, adapterPosition: Int): Int {
		// Unit is matched by equality, not by type. A null item, which comes from an adapter that
		// is not a DelegateAdapter, falls to else and gets 0.
		return when (getItem(adapter, adapterPosition)) {
			is VideoCardDelegateItem,
			is PredictionCardDelegateItem,
			is HeroCard,
			is ContentCard,
			is LiveStreamCard,
			is TakeoverMatchSummary,
			is FeaturedBoxsets,
			is SwimlaneVideoItem,
			is NewsCard,
			is LinkCard,
			is SocialCard,
			is RiddleModel,
			is CheckInCard,
			is GiphyCard,
			is AdPlacement,
			is Matches,
			Unit -> defaultMarginBetweenItems
			else -> 0
		}
	}

	override fun getEndMargin(adapter: RecyclerView.Adapter<*>, adapterPosition: Int): Int {
		// Same list as the start side except Matches, which gets the margin at the start but 0 at
		// the end.
		return when (getItem(adapter, adapterPosition)) {
			is VideoCardDelegateItem,
			is PredictionCardDelegateItem,
			is HeroCard,
			is ContentCard,
			is LiveStreamCard,
			is TakeoverMatchSummary,
			is FeaturedBoxsets,
			is SwimlaneVideoItem,
			is NewsCard,
			is LinkCard,
			is SocialCard,
			is RiddleModel,
			is CheckInCard,
			is GiphyCard,
			is AdPlacement,
			Unit -> defaultMarginBetweenItems
			is Matches -> 0
			else -> 0
		}
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// super runs first so the base offsets are kept and only outRect.top may be replaced
		// afterwards.
		super.getItemOffsets(outRect, view, parent, state)
		val itemAdapterPosition = parent.getChildAdapterPosition(view)
		// A detached view reports NO_POSITION (-1), which never equals 0, so it keeps only the
		// base offsets.
		if (itemAdapterPosition == 0) parent.adapter?.also { adapter ->
			when (getItem(adapter, itemAdapterPosition)) {
				// These cards get no top margin when they are first
				is VideoCardDelegateItem,
				is PredictionCardDelegateItem,
				is HeroCard,
				is LiveStreamCard,
				is TakeoverMatchSummary -> {
				}
				else -> outRect.top = topCardMargin
			}
		}
	}

	/**
	 * Returns null when the adapter is not a DelegateAdapter; every margin rule above treats that
	 * as an unknown item.
	 */
	fun getItem(adapter: RecyclerView.Adapter<*>, adapterPosition: Int): Any? {
		return (adapter as? DelegateAdapter<*>)?.getItem(adapterPosition)
	}
}
