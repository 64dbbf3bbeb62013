/*
 * Renders a horizontally scrolling card of up to three entries (the last match, the upcoming match
 * and the league table) inside a BaseListCardDelegate frame. The inner list is driven by a manager
 * from createSliderManager: final, live and upcoming fixture delegates, each wrapped in a card
 * decoration, plus a standings card. On bind, the card fills the inner adapter and then either
 * jumps to the upcoming match or restores the scroll position saved by onViewRecycled. That saved
 * position lives on the delegate instance, so it is shared by every holder this delegate binds.
 */
package com.jalnenix.chelsea.delegate

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.DecoratorDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.fixtures.FixtureDelegate
import com.jalnenix.chelsea.delegate.fixtures.FixtureFinalDelegate
import com.jalnenix.chelsea.delegate.fixtures.FixtureLiveDelegate
import com.jalnenix.chelsea.delegate.fixtures.FixtureUpcomingDelegate
import com.jalnenix.chelsea.ext.toCalendar
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import io.swagger.client.model.Fixture
import io.swagger.client.model.FixtureLive
import io.swagger.client.model.FixtureUpcoming
import io.swagger.client.model.StandingTable
import java.util.Calendar

class MatchesSliderDelegate(
	resources: Resources,
	onMoreClick: (MatchesSliderItem) -> Unit,
	onClickFixture: (Fixture) -> Unit,
	onClickStanding: (StandingTable) -> Unit
) : BaseListCardDelegate<MatchesSliderItem, BaseListCardDelegate.ViewHolder>(
	layoutId = R.layout.delegate_matches_slider_module,
	cardType = BaseListCardDelegate.CardType.SLIDER,
	title = resources.getString(R.string.matches_slider_title),
	moreButtonText = resources.getString(R.string.matches_slider_more_button),
	onMoreClick = onMoreClick,
	delegateManager = createSliderManager(onClickFixture, onClickStanding)
) {

	/**
	 * Written by onViewRecycled and read back on the next bind; there is one pair per delegate
	 * instance, so the holder recycled last decides what the next bind restores.
	 */
	var firstVisibleItemPosition = 0
	var firstVisibleItemOffset = 0

	override fun onBindViewHolder(holder: BaseListCardDelegate.ViewHolder, model: MatchesSliderItem) {
		super.onBindViewHolder(holder, model)


		// listOfNotNull drops missing entries, so indices shift: with no last match, the upcoming
		// match sits at index 0 instead of 1.
		holder.adapter.setItems(listOfNotNull(
			model.matches.lastMatch,
			model.matches.upcomingMatch,
			model.matches.leagueTable))

		// Jump to the upcoming match when it is live or played today, otherwise restore the saved position
		val calendar =
			model.matches.upcomingMatch?.let { match -> (match as? FixtureUpcoming)?.date?.toCalendar() }
		val now = Calendar.getInstance()
		// A live match always triggers the jump. Otherwise the upcoming fixture's year, month and
		// day are compared with the device's current calendar; a null date makes the first
		// comparison false, so the rest are skipped.
		val shouldScrollToUpcomingMatch = model.matches.upcomingMatch is FixtureLive ||
				calendar?.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
				calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
				calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)

		if (shouldScrollToUpcomingMatch) {
			// The index mirrors the list built above: 1 when a last match precedes the upcoming
			// one, otherwise 0.
			holder.recycler!!.scrollToPosition(if (model.matches.lastMatch != null) 1 else 0)
		} else {
			(holder.recycler!!.layoutManager as? LinearLayoutManager)
				?.scrollToPositionWithOffset(firstVisibleItemPosition, firstVisibleItemOffset)
		}
	}

	/**
	 * Saves the first visible child's index and its left edge measured from the padding. For
	 * example, left -40 with paddingLeft 16 gives offset -56, which scrollToPositionWithOffset
	 * reapplies so the slider resumes part-way into a card.
	 */
	override fun onViewRecycled(holder: BaseListCardDelegate.ViewHolder) {
		(holder.recycler!!.layoutManager as? LinearLayoutManager)?.apply {
			firstVisibleItemPosition = findFirstVisibleItemPosition()
			// An empty recycler has no child at index 0, so the offset falls back to 0.
			firstVisibleItemOffset = holder.recycler!!.getChildAt(0)?.let {
				it.left - holder.recycler!!.paddingLeft
			} ?: 0
		}
	}

	override fun suitFor(position: Int, data: Any): Boolean {
		return data is MatchesSliderItem
	}

	override fun onCreateViewHolder(parent: ViewGroup, view: View) = ViewHolder(view)
}

/**
 * Registration order is the order in which DefaultDelegatesManager holds the three fixture
 * delegates and the standings delegate; every fixture card shares the SLIDER style and the same
 * click callback.
 */
private fun createSliderManager(
	onClickFixture: (Fixture) -> Unit,
	onClickStanding: (StandingTable) -> Unit
): DefaultDelegatesManager = DefaultDelegatesManager().apply {

	val style = FixtureDelegate.Style.SLIDER

	addDelegate(DecoratorDelegate(
		FixtureFinalDelegate(style, onClickFixture),
		R.layout.delegate_slider_card_decor))
	addDelegate(DecoratorDelegate(
		FixtureLiveDelegate(style, onClickFixture),
		R.layout.delegate_slider_card_decor))
	addDelegate(DecoratorDelegate(
		FixtureUpcomingDelegate(style, onClickFixture),
		R.layout.delegate_slider_card_decor))
	addDelegate(StandingsCardDelegate(onClickStanding))
}
