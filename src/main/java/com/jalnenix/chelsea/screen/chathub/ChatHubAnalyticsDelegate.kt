/*
 * Turns the chat hub's list items into analytics cards and builds the impression event sent for
 * each card. setCards maps the shown items to cards with 1-based positions, and any item that is
 * not one of the three wrapper kinds becomes an empty card, so every list index still has a card.
 * Scroll positions are handed straight to the superclass, which is given the saved state, the
 * analytics client and the bounds 1 and Int.MAX_VALUE. getImpressionEventBuilder then adds the
 * chat-specific params to each event.
 */
package com.jalnenix.chelsea.screen.chathub

import co.ix.analytics.userengagement.CardImpressionEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import com.jalnenix.chelsea.analytics.AnalyticsImpressionDelegate
import com.jalnenix.chelsea.screen.chathub.delegates.EditorialChatHubCardWrapper
import com.jalnenix.chelsea.screen.chathub.delegates.MatchChatHubCardWrapper
import com.jalnenix.chelsea.screen.chathub.delegates.SupportersClubChatHubCardWrapper
import com.jalnenix.common.storage.BundledState
import com.jalnenix.chelsea.model.shortNameOrName
import com.jalnenix.chelsea.model.toAnalyticsValue

class ChatHubAnalyticsDelegate(
    val screenTracker: ScreenTracker,
    userEngagementAnalytics: UserEngagementAnalytics,
    state: BundledState
) : AnalyticsImpressionDelegate(state, userEngagementAnalytics, 1, Int.MAX_VALUE) {

    /**
     * Replaces the whole card list. Pass the same list the view shows so that card positions match
     * adapter positions.
     */
    fun setCards(cards: List<Any>) {
        analyticsCards = cards.toAnalyticsCards()
    }

    /**
     * Re-declared public so the presenter can forward positions from ChatHubScrollListener.
     */
    public override fun onCompletelyVisibleItemUpdated(lastCompletelyVisibleItemPosition: Int) =
        super.onCompletelyVisibleItemUpdated(lastCompletelyVisibleItemPosition)

    /**
     * Cards that are not ChatHubAnalyticsCard, such as EmptyAnalyticsCard, get only the event name
     * and the "chat" section. The subcategory and match id are added only when they are non-null.
     */
    override fun getImpressionEventBuilder(card: AnalyticsCard): CardImpressionEvent.EventBuilder {
        val builder = CardImpressionEvent.EventBuilder("cfc_chathub_card_impression")
        builder.section("chat")
        (card as? ChatHubAnalyticsCard)?.run {
            builder.params.putString("cfc_chat_category", chatCategory)
            chatSubcategory?.also { subcategory ->
                builder.params.putString("cfc_chat_subcategory", subcategory)
            }
            matchId?.also {
                builder.params.putInt("cfc_match_id", it)
            }
        }
        return builder
    }

    /**
     * The name is built as "Home vs Away", using each team's short name when it has one. This is
     * the only card kind that carries a match id.
     */
    private fun MatchChatHubCardWrapper.toAnalyticsCard(position: Int): ChatHubAnalyticsCard {
        return ChatHubAnalyticsCard(
            position,
            card.id,
            "%s vs %s".format(
                card.homeTeam.shortNameOrName,
                card.awayTeam.shortNameOrName
            ),
            card.category.chatType.toAnalyticsValue(),
            "match chat",
            card.matchId
        )
    }

    /**
     * The editorial card's own content type becomes the subcategory, so it may be null and then be
     * left out of the event.
     */
    private fun EditorialChatHubCardWrapper.toAnalyticsCard(position: Int): ChatHubAnalyticsCard {
        return ChatHubAnalyticsCard(
            position,
            card.id,
            card.title,
            card.category.chatType.toAnalyticsValue(),
            card.contentType,
            null
        )
    }

    private fun SupportersClubChatHubCardWrapper.toAnalyticsCard(position: Int): ChatHubAnalyticsCard {
        return ChatHubAnalyticsCard(
            position,
            card.id,
            card.title,
            card.category.chatType.toAnalyticsValue(),
            "supporters club",
            null
        )
    }

    // Analytics positions are 1-based
    fun List<Any>.toAnalyticsCards(): List<AnalyticsCard> {
        // mapIndexed counts from 0, and inc() shifts the count to 1-based: the third item gets
        // position 3.
        return mapIndexed { position, item ->
            when (item) {
                is MatchChatHubCardWrapper -> item.toAnalyticsCard(position.inc())
                is EditorialChatHubCardWrapper -> item.toAnalyticsCard(position.inc())
                is SupportersClubChatHubCardWrapper -> item.toAnalyticsCard(position.inc())

                else -> EmptyAnalyticsCard(position.inc())
            }
        }
    }

    /**
     * Equality covers all six constructor values. type is fixed to "chat card" for every chat hub
     * card.
     */
    data class ChatHubAnalyticsCard(
        override val analyticsPosition: Int,
        override val id: String?,
        override val name: String,
        val chatCategory: String,
        val chatSubcategory: String?,
        val matchId: Int?
    ) : AnalyticsCardWithInfo {
        override val type = "chat card"
    }
}
