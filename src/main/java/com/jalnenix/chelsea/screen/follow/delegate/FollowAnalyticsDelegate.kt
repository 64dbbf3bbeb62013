/*
 * Turns the follow screen's mixed card list into analytics cards and reports impressions, clicks,
 * comment taps and the screen-open event for them. setCards should run before the tracking
 * methods: it rebuilds the inherited analyticsCards list through toAnalyticsCards and derives
 * hasHero. The impression builder, trackOnDataSet and the position and type labels then read that
 * state. Hero cards are reported with the label "Hero" in place of their position and type, and a
 * leading hero makes numbering start at 0 instead of 1.
 */
package com.jalnenix.chelsea.screen.follow.delegate

import co.ix.analytics.userengagement.CardClickEvent
import co.ix.analytics.userengagement.CardImpressionEvent
import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.jalnenix.chelsea.ads.AdPlacement
import com.jalnenix.chelsea.analytics.AnalyticsImpressionDelegate
import com.jalnenix.chelsea.delegate.MatchesSliderItem
import com.jalnenix.chelsea.delegate.cards.HeroCard
import com.jalnenix.chelsea.delegate.cards.HeroContentCardWrapper
import com.jalnenix.chelsea.delegate.cards.HeroLinkCardWrapper
import com.jalnenix.chelsea.delegate.cards.PredictionCardDelegateItem
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.RiddleModel
import com.jalnenix.chelsea.model.TakeoverMatchSummary
import com.jalnenix.common.storage.BundledState

import io.swagger.client.model.GiphyCard
import io.swagger.client.model.LinkCard
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.NewsCard
import io.swagger.client.model.SocialCard
import io.swagger.client.model.WebCard

class FollowAnalyticsDelegate(
		private val screenTracker: ScreenTracker,
		userEngagementAnalytics: UserEngagementAnalytics,
		state: BundledState
) :
		AnalyticsImpressionDelegate(
				state,
				userEngagementAnalytics,
				3,
				12
		) {

	/**
	 * Whether the current card list holds a hero card; recomputed on every setCards and false
	 * until the first call.
	 */
	private var hasHero: Boolean = false

	override fun getImpressionEventBuilder(card: AnalyticsCard): CardImpressionEvent.EventBuilder =
			CardImpressionEvent.EventBuilder("follow_card_impression")
					.section("follow")
					.apply {
						// Only follow cards carry the hero flag; other AnalyticsCard kinds get the
						// event without cfc_hero_visible.
						if (card is FollowAnalyticsCard) {
							params.bundle.putBoolean("cfc_hero_visible", hasHero)
						}
					}

	/**
	 * Example: a hero at index 0 reports "Hero", while a news card at analytics position 2 reports
	 * "2".
	 */
	override fun AnalyticsCardWithInfo.analyticsPosition(): String =
			if (this is FollowAnalyticsCard && isHeroCard) "Hero" else analyticsPosition.toString()

	override fun AnalyticsCardWithInfo.analyticsType(): String =
			if (this is FollowAnalyticsCard && isHeroCard) "Hero" else type

	/**
	 * Reports a tap on the card at [position] of the list last given to setCards, with the same
	 * item fields as its impression; a position without a card sends nothing.
	 */
	fun sendCardClick(position: Int) {
		val card = analyticsCards.getOrNull(position) as? AnalyticsCardWithInfo ?: return
		val eventBuilder = CardClickEvent.EventBuilder("follow_card_click").section("follow")
		eventBuilder.params.putString("cfc_item_name", card.name)
		eventBuilder.params.putString("cfc_item_type", card.analyticsType())
		eventBuilder.params.putString("cfc_item_position", card.analyticsPosition())
		// Ad cards are built with a null id, so their clicks carry no cfc_item_ID.
		card.id?.let { eventBuilder.params.putString("cfc_item_ID", it) }
		userEngagementAnalytics.trackEvent(CardClickEvent(eventBuilder))
	}

	fun trackOnCommentClickEvent(id: String?) {
		userEngagementAnalytics.trackEvent(CommentsClicked("follow", id, "comments"))
	}

	fun setCards(cards: List<Any>) {
		analyticsCards = cards.toAnalyticsCards()
		// Read from the mapped list, so a LiveStreamCard or TakeoverMatchSummary anywhere in the
		// list sets it, because toAnalyticsCards flags those by type, not by position.
		hasHero = analyticsCards.any { it is FollowAnalyticsCard && it.isHeroCard }
	}

	fun trackOnDataSet() {
		// Only the first call sends anything while onScreenOpenedTracked stays true.
		if (onScreenOpenedTracked) return
		val followImpression = mutableMapOf("cfcData.pageInfo.followImpression" to "true")
		followImpression["cfcData.pageInfo.followHero"] = if (hasHero) "visible" else "hidden"

		// Clamped to the list size so subList never reads past the end when fewer cards remain
		// than a full chunk.
		val endIndex = minOf(firstPositionToTrack + analyticsCardsChunkSize, analyticsCards.size)
		// Three cases. Below maxAnalyticsTrackingPosition, the chunk's cards are joined with "^",
		// each as type|id|name|position; for example, a hero then a news card give
		// "Hero|h1|Title|Hero^news|n2|Story|1". Exactly at the limit, a "Cards N+" summary is
		// built from the card at lastTrackedPosition. Past the limit, or past the list end,
		// followCards is left out of the map.
		val cardsData = if (firstPositionToTrack < analyticsCards.size) {
			if (firstPositionToTrack < maxAnalyticsTrackingPosition) {
				analyticsCards.subList(firstPositionToTrack, endIndex)
						.joinToString(separator = "^") {
							when (it) {
								is FollowAnalyticsCard -> "${it.analyticsType()}|${it.id}|${it.name}|${it.analyticsPosition()}"
								is EmptyAnalyticsCard -> "empty|empty|empty|empty"
								else -> ""
							}
						}
			} else if (firstPositionToTrack == maxAnalyticsTrackingPosition) {
				"Cards ${analyticsCards[lastTrackedPosition].analyticsPosition}+|Cards ${analyticsCards[lastTrackedPosition].analyticsPosition}+|Cards ${analyticsCards[lastTrackedPosition].analyticsPosition}+|${analyticsCards[lastTrackedPosition].analyticsPosition}+"
			} else null
		} else null
		if (cardsData != null) {
			followImpression["cfcData.pageInfo.followCards"] = cardsData
		}
		// The Firebase impression fires only while lastTrackedPosition equals
		// firstPositionToTrack. lastTrackedPosition then moves one chunk on, so this check fails
		// until firstPositionToTrack moves too.
		if (lastTrackedPosition == firstPositionToTrack) {
			trackFirebaseImpression(lastTrackedPosition)
			lastTrackedPosition += analyticsCardsChunkSize
		}
		screenTracker.track(ScreenTracker.State.FOLLOW, null, followImpression)
		// Set after tracking so a repeat call returns at the top.
		onScreenOpenedTracked = true
	}

	fun List<Any>.toAnalyticsCards(): List<AnalyticsCard> {
		// Only the first item decides the numbering; a hero-type card later in the list does not
		// change it.
		val containsHero = firstOrNull() is HeroCard || firstOrNull() is LiveStreamCard || firstOrNull() is TakeoverMatchSummary
		return mapIndexed { position: Int, item: Any? ->
					// Positions start at 1 unless the first card is a hero
					val index = if (containsHero) position else position + 1
					// Example: [HeroCard, NewsCard] maps to positions 0 and 1, and [NewsCard,
					// LinkCard] maps to 1 and 2. Items of no listed type become EmptyAnalyticsCard
					// and keep their slot, so later positions do not shift; trackOnDataSet prints
					// them as four "empty" fields.
					when (item) {
						is HeroCard -> when (item) {
							is HeroContentCardWrapper -> FollowAnalyticsCard(
									type = item.contentCard.type,
									id = item.contentCard.id,
									name = item.contentCard.title ?: "",
									analyticsPosition = index,
									isHeroCard = true
							)
							is HeroLinkCardWrapper -> FollowAnalyticsCard(
									type = item.contentCard.type,
									id = item.contentCard.id,
									name = item.contentCard.title ?: "",
									analyticsPosition = index,
									isHeroCard = true
							)
						}
						is LiveStreamCard -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title,
								analyticsPosition = index,
								isHeroCard = true
						)
						is TakeoverMatchSummary -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title,
								analyticsPosition = index,
								isHeroCard = true
						)
						is VideoCardDelegateItem -> FollowAnalyticsCard(
								type = item.video.type,
								id = item.video.id,
								name = item.video.title ?: "",
								analyticsPosition = index
						)
						is NewsCard -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title ?: "",
								analyticsPosition = index
						)
						is GiphyCard -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title ?: "",
								analyticsPosition = index
						)
						is LinkCard -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title ?: "",
								analyticsPosition = index
						)
						is MatchesSliderItem -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = "Matches",
								analyticsPosition = index
						)
						is WebCard -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title ?: "",
								analyticsPosition = index
						)
						is SocialCard -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.text?.plain ?: "",
								analyticsPosition = index
						)
						is AdPlacement -> FollowAnalyticsCard(
								type = item.analyticsCardType ?: item.ad.type,
								id = null,
								name = "Follow Ad",
								analyticsPosition = index
						)
						is RiddleModel -> FollowAnalyticsCard(
								type = item.type,
								id = item.cardId,
								name = "Riddle",
								analyticsPosition = index
						)
						is PredictionCardDelegateItem -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = "Predictions Game",
								analyticsPosition = index
						)
						is SwimlaneVideoItem -> FollowAnalyticsCard(
								type = item.type,
								id = item.id,
								name = item.title,
								analyticsPosition = index
						)
						else -> EmptyAnalyticsCard(analyticsPosition = index)
					}
				}
	}

	/**
	 * Analytics view of one supported card. isHeroCard defaults to false and is set only for both
	 * HeroCard wrappers, LiveStreamCard and TakeoverMatchSummary; it drives the "Hero" labels and
	 * hasHero.
	 */
	class FollowAnalyticsCard(
			override val type: String,
			override val id: String?,
			override val name: String,
			override val analyticsPosition: Int,
			val isHeroCard: Boolean = false
	) : AnalyticsCardWithInfo
}
